package com.quanovik.gjj;

/**
 * 常量
 */
public interface Constant {
}
