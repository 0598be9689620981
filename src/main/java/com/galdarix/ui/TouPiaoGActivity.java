package com.galdarix.ui;

/**
 * 投票活动流程、规则、注意事项页面
 */
public class TouPiaoGActivity extends AboutActivity {
}
