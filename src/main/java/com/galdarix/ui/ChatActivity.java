package com.galdarix.ui;

/**
 * 聊天标签页：向平台提意见
 */
public class ChatActivity extends AdviseActivity {
}
