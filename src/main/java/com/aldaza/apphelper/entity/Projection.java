package com.aldaza.apphelper.entity;

/**
 * @description 投影机 (holds its section of Home; nothing reads its fields yet)
 */
public class Projection {
}
