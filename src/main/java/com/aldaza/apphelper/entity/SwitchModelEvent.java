package com.aldaza.apphelper.entity;

/**
 * @description 切换模式
 */
public class SwitchModelEvent {
}
