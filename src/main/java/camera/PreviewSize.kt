package camera

/**
 * 相机预览尺寸（像素）
 */
data class PreviewSize(val width: Int, val height: Int)
