package com.miretec.projectflow.utils.camera;

/**
 * 相机工具类
 *
 */
class CameraUtils {
}
