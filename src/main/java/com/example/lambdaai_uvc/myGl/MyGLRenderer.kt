/*
 * Shows OpenCV frames on a GLSurfaceView as a texture on a single rectangle, passed through a
 * fragment shader that smooths each pixel with its neighbours. onSurfaceCreated makes the texture,
 * the shader program and the two vertex buffers; onSurfaceChanged then resizes the rectangle to
 * keep a 16:9 picture inside the view. setMatToTexture uploads each new frame into the shared
 * texture, and onDrawFrame draws it. setFlipMode combines flip requests into one state and
 * rewrites the texture-coordinate buffer, so it and onSurfaceChanged need onSurfaceCreated to have
 * run first.
 */
package com.example.lambdaai_uvc.myGl

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import org.opencv.android.Utils
import org.opencv.core.Mat

class MyGLRenderer : GLSurfaceView.Renderer {

    /**
     * Texture name from glGenTextures; it stays 0 until onSurfaceCreated, and both setMatToTexture
     * and onDrawFrame bind it.
     */
    private var textureId = 0
    private var shaderProgram = 0

    // 定义矩形的顶点坐标，中心在原点
    private val vertexCoords = floatArrayOf(
        -1f, -0.75f,  // 左下角
        1f, -0.75f,   // 右下角
        1f, 0.75f,    // 右上角
        -1f, 0.75f    // 左上角
    )

    /**
     * Texture t grows downward through the uploaded bitmap, so the bottom-left vertex takes (0,1)
     * and the image appears upright.
     */
    private val textureCoords = floatArrayOf(
        0f, 1f,  // 左下角
        1f, 1f,  // 右下角
        1f, 0f,  // 右上角
        0f, 0f   // 左上角
    )

    /**
     * Direct native-order buffers created in onSurfaceCreated; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vertexBuffer: FloatBuffer
    private lateinit var textureBuffer: FloatBuffer

    // 定义翻转模式枚举
    enum class FlipMode {
        NONE,       // 不翻转
        HORIZONTAL, // 水平翻转
        VERTICAL,   // 垂直翻转
        BOTH        // 同时水平和垂直翻转
    }

    /**
     * Flip state built up by setFlipMode. Its value picks the texture-coordinate array that is
     * copied into textureBuffer.
     */
    private var currentFlipMode = FlipMode.NONE

    // 不同翻转模式对应的纹理坐标
    private val textureCoordsHorizontal = floatArrayOf(
        1f, 1f,
        0f, 1f,
        0f, 0f,
        1f, 0f
    )
    private val textureCoordsVertical = floatArrayOf(
        0f, 0f,
        1f, 0f,
        1f, 1f,
        0f, 1f
    )
    private val textureCoordsBoth = floatArrayOf(
        1f, 0f,
        0f, 0f,
        0f, 1f,
        1f, 1f
    )

    /**
     * Each argument toggles its axes rather than replacing the state, like an XOR of horizontal
     * and vertical. From HORIZONTAL, VERTICAL gives BOTH and HORIZONTAL gives NONE, while NONE
     * leaves the state unchanged. Calling with the current mode clears it.
     */
    fun setFlipMode(flipMode: FlipMode) {
        when (currentFlipMode) {
            FlipMode.NONE -> when (flipMode) {
                FlipMode.HORIZONTAL -> currentFlipMode = FlipMode.HORIZONTAL
                FlipMode.VERTICAL -> currentFlipMode = FlipMode.VERTICAL
                FlipMode.BOTH -> currentFlipMode = FlipMode.BOTH
                FlipMode.NONE -> currentFlipMode = FlipMode.NONE
            }
            FlipMode.HORIZONTAL -> when (flipMode) {
                FlipMode.HORIZONTAL -> currentFlipMode = FlipMode.NONE
                FlipMode.VERTICAL -> currentFlipMode = FlipMode.BOTH
                FlipMode.BOTH -> currentFlipMode = FlipMode.VERTICAL
                FlipMode.NONE -> currentFlipMode = FlipMode.HORIZONTAL
            }
            FlipMode.VERTICAL -> when (flipMode) {
                FlipMode.VERTICAL -> currentFlipMode = FlipMode.NONE
                FlipMode.HORIZONTAL -> currentFlipMode = FlipMode.BOTH
                FlipMode.BOTH -> currentFlipMode = FlipMode.HORIZONTAL
                FlipMode.NONE -> currentFlipMode = FlipMode.VERTICAL
            }
            FlipMode.BOTH -> when (flipMode) {
                FlipMode.BOTH -> currentFlipMode = FlipMode.NONE
                FlipMode.HORIZONTAL -> currentFlipMode = FlipMode.VERTICAL
                FlipMode.VERTICAL -> currentFlipMode = FlipMode.HORIZONTAL
                FlipMode.NONE -> currentFlipMode = FlipMode.BOTH
            }
        }
        
        // 根据当前翻转模式更新纹理坐标
        val newTextureCoords = when (currentFlipMode) {
            FlipMode.NONE -> textureCoords
            FlipMode.HORIZONTAL -> textureCoordsHorizontal
            FlipMode.VERTICAL -> textureCoordsVertical
            FlipMode.BOTH -> textureCoordsBoth
        }
        
        // Overwrites the same eight floats in place. Rewinding to 0 matters because
        // glVertexAttribPointer reads from the buffer's current position.
        textureBuffer.clear()
        textureBuffer.put(newTextureCoords)
        textureBuffer.position(0)
        
        GLES20.glUseProgram(shaderProgram)
    }

    // 着色器源码
    companion object {
        /**
         * Passes positions straight to clip space with no matrix, so the rectangle's coordinates
         * in vertexBuffer map directly onto the view from -1 to 1.
         */
        private const val VERTEXSHADERCODE = """
            attribute vec4 a_Position;
            attribute vec2 a_TexCoord;
            varying vec2 v_TexCoord;
            void main() {
                gl_Position = a_Position;
                v_TexCoord = a_TexCoord;
            }
        """

        /**
         * For each pixel the shader samples a 5x5 window (offsets -2..2), stepping one texel of an
         * assumed 640x480 image. The weight is exp(-d²/h²)·(2+0.1d²)·gaussian, where d is the
         * red-channel difference from the centre pixel. All four channels are then averaged with
         * these weights. The centre pixel counts twice: d=0 and gaussian 1 give weight 2, plus
         * maxWeight 2, for 4. A matching pixel one step to the side gets 2·exp(-0.5)≈1.21. Since
         * weightSum is at least 4, the division never divides by zero.
         */
        private const val FRAGMENTSHADERCODE = """
            precision mediump float;
            uniform sampler2D u_Texture;
            varying vec2 v_TexCoord;
            
            // 定义局部窗口和搜索窗口半径
            const float block_radius = 1.0;  
            const float search_radius = 2.0; // 增大搜索窗口以涵盖更多邻域像素 (whole pixels, so the loops meet 0)
            
            // 平滑参数 h（控制去噪强度和细节保留）
            const float h = 0.19;
            const vec2 inv_resolution = vec2(1.0) / vec2(640.0, 480.0);  // 假设图像分辨率为640x480
            
            // 计算颜色距离的平方
            float colorDistanceSquared(float c1, float c2) {
                float diff = c1 - c2;
                return diff * diff;
            }
            
            // 计算局部高斯权重
            float gaussianWeight(vec2 offset, float sigma) {
                float dist2 = dot(offset, offset);
                return exp(-dist2 / (2.0 * sigma * sigma));
            }
            
            void main() {
                vec2 uv = v_TexCoord;
                vec4 centerColor = texture2D(u_Texture, uv);  // 当前像素的颜色值（灰度）
            
                // 初始化加权和及权重总和
                vec4 weightedSum = vec4(0.0);
                float weightSum = 0.0;
                
                // 预设最大权重（用于中心像素）
                float maxWeight = 0.0;
            
                // 非局部均值计算，遍历搜索窗口
                for (float y = -search_radius; y <= search_radius; y += 1.0) {
                    for (float x = -search_radius; x <= search_radius; x += 1.0) {
                        vec2 offset = vec2(x, y) * inv_resolution;
                        vec4 neighborColor = texture2D(u_Texture, uv + offset);  // 取邻近像素颜色
            
                        // 计算颜色距离平方（灰度通道）
                        float dist2 = colorDistanceSquared(centerColor.r, neighborColor.r);
                        
                        // 边缘增强因子，增强边缘保留
                        float edgeFactor = 2.0 + dist2 * 0.1;
            
                        // 计算权重，带边缘增强和局部高斯权重
                        float weight = exp(-dist2 / (h * h)) * edgeFactor;
                        weight *= gaussianWeight(vec2(x, y), block_radius);  // in pixels, as block_radius is
            
                        // 中心像素的最大权重
                        if (x == 0.0 && y == 0.0) {
                            maxWeight = weight;
                        }
            
                        // 累加加权的颜色和总权重
                        weightedSum += weight * neighborColor;
                        weightSum += weight;
                    }
                }
            
                // 添加中心像素的最大权重
                weightedSum += maxWeight * centerColor;
                weightSum += maxWeight;
            
                // 归一化加权和得到去噪后的颜色
                gl_FragColor = weightedSum / weightSum;
            }
        """
    }

    /**
     * Runs on the GL thread once the context exists. Everything set up here must be recreated if
     * the context is lost.
     */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]
        
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)

        shaderProgram = createShaderProgram(
            VERTEXSHADERCODE,
            FRAGMENTSHADERCODE
        )

        // Four bytes per float. Native byte order is needed for GL to read the floats correctly.
        val vbb = ByteBuffer.allocateDirect(vertexCoords.size * 4)
        vbb.order(ByteOrder.nativeOrder())
        vertexBuffer = vbb.asFloatBuffer()
        vertexBuffer.put(vertexCoords)
        vertexBuffer.position(0)

        val tbb = ByteBuffer.allocateDirect(textureCoords.size * 4)
        tbb.order(ByteOrder.nativeOrder())
        textureBuffer = tbb.asFloatBuffer()
        textureBuffer.put(textureCoords)
        textureBuffer.position(0)
    }

    /**
     * Attribute locations are looked up on every frame. The triangle fan turns the four corners
     * into two triangles that fill the rectangle.
     */
    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        
        GLES20.glUseProgram(shaderProgram)
        
        val positionHandle = GLES20.glGetAttribLocation(shaderProgram, "a_Position")
        GLES20.glEnableVertexAttribArray(positionHandle)
        GLES20.glVertexAttribPointer(
            positionHandle, 2, GLES20.GL_FLOAT, false,
            0, vertexBuffer
        )

        val texCoordHandle = GLES20.glGetAttribLocation(shaderProgram, "a_TexCoord")
        GLES20.glEnableVertexAttribArray(texCoordHandle)
        GLES20.glVertexAttribPointer(
            texCoordHandle, 2, GLES20.GL_FLOAT, false,
            0, textureBuffer
        )

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        // Ties the sampler to texture unit 0, which is the unit the texture was just bound to.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(shaderProgram, "u_Texture"), 0)

        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 4)

        GLES20.glDisableVertexAttribArray(positionHandle)
        GLES20.glDisableVertexAttribArray(texCoordHandle)
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)

        // Letterboxes a 16:9 picture. For 2400x1080 the ratio is 2.22, above 1.78, so widthScale =
        // 1.78/2.22 ≈ 0.8 and bars appear left and right. For a 1080x1920 view the ratio is
        // 0.5625, so heightScale ≈ 0.316 and bars appear above and below.
        val surfaceAspectRatio = width.toFloat() / height
        
        val (widthScale, heightScale) = if (surfaceAspectRatio > 16f/9f) {
            Pair(16f/9f/surfaceAspectRatio, 1f)
        } else {
            Pair(1f, surfaceAspectRatio/(16f/9f))
        }
        
        val adjustedVertexCoords = floatArrayOf(
            -widthScale, -heightScale,
            widthScale, -heightScale,
            widthScale, heightScale,
            -widthScale, heightScale
        )

        // Replaces the initial ±0.75 corners. GLSurfaceView calls this after onSurfaceCreated, so
        // the buffer already exists.
        vertexBuffer.clear()
        vertexBuffer.put(adjustedVertexCoords)
        vertexBuffer.position(0)
    }

    /**
     * Must run on the GL thread with the context current, for example through queueEvent.
     * texImage2D replaces the whole texture storage with the bitmap's size on every frame.
     */
    fun setMatToTexture(mat: Mat) {
        val bitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(mat, bitmap)
        
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        
        // The bitmap is needed only during upload. The mat is released too, so callers must not
        // reuse it after this call.
        bitmap.recycle()
        mat.release()
    }

    // 创建并链接着色器程序
    private fun createShaderProgram(vertexShaderCode: String, fragmentShaderCode: String): Int {
        val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode)
        val fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode)

        return GLES20.glCreateProgram().also { program ->
            GLES20.glAttachShader(program, vertexShader)
            GLES20.glAttachShader(program, fragmentShader)
            GLES20.glLinkProgram(program)
        }
    }

    // 加载着色器
    private fun loadShader(type: Int, shaderCode: String): Int {
        // Returns the shader handle straight after compiling it; createShaderProgram attaches both
        // stages to one program.
        val shader = GLES20.glCreateShader(type).also { shader ->
            GLES20.glShaderSource(shader, shaderCode)
            GLES20.glCompileShader(shader)
        }
        return shader
    }
}
