/*
 * Single callback that asks the implementer to reload its data.
 */
package com.ralrolix.plus.util;

/**
 * 重新加载数据的回调
 */

public interface ILookQrAdapter {

     void  restartLoadData();
}
