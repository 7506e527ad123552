package com.bridarex.flyhorse.bean.event;

/**
 * 消息已读，刷新未读数
 */
public class GetMessageEvent {
}
