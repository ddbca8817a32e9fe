/*
 * Draws its children normally and, while blur is on, fades in a blurred copy of them on top. act
 * moves blurProgress toward 1 or 0 at two units per second, so a full fade takes half a second.
 * draw first renders the children into a framebuffer at one fifth of the group size. It then runs
 * a horizontal blur into a second buffer and a vertical blur back into the first, restores the
 * batch and GL state, and draws the result with alpha equal to blurProgress.
 */
package com.qs.blur;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.FrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

// 使用着色器对子节点做模糊效果
public class BlurGroup3 extends Group {

	Matrix4 blurOldProject = new Matrix4(); // 保存旧project阵
	Matrix4 blurOldTransform = new Matrix4();

	FrameBuffer frameBuffer;
	// The x pass renders into this one, so no pass samples the framebuffer it draws into.
	FrameBuffer frameBuffer2;

	ShaderProgram xBlurShader;
	ShaderProgram yBlurShader;

	/**
	 * Reflection handle on Group's worldTransform, so the children can be drawn into the offscreen
	 * buffer without the group's own position or rotation.
	 */
	Field worldTransformField;
	private Affine2 blurWorldTransform = new Affine2();

	Matrix4 idt;
	/**
	 * Framebuffers are built at this fraction of the group size: an 800x480 group gets 160x96
	 * buffers.
	 */
	float scale = 0.2f;

	float blurProgress;

	public BlurGroup3(int width, int height) {
		try {
			worldTransformField = Group.class
					.getDeclaredField("worldTransform");
			worldTransformField.setAccessible(true);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}
		idt = new Matrix4();
		this.setSize(width, height);
		this.frameBuffer = new FrameBuffer(Pixmap.Format.RGBA8888,
				(int) (width * scale), (int) (height * scale), false);
		this.frameBuffer2 = new FrameBuffer(Pixmap.Format.RGBA8888,
				(int) (width * scale), (int) (height * scale), false);
		this.xBlurShader = new ShaderProgram(Gdx.files.internal("shader2/xblur.vert"),
				Gdx.files.internal("shader2/xblur.frag"));
		this.yBlurShader = new ShaderProgram(Gdx.files.internal("shader2/yblur.vert"),
				Gdx.files.internal("shader2/yblur.frag"));
	}

	/**
	 * Direct native-order buffer of 16 ints, large enough for what glGetIntegerv returns for the
	 * framebuffer binding and the viewport.
	 */
	private ByteBuffer bb = ByteBuffer.allocateDirect(16 * 4).order(
			ByteOrder.nativeOrder());
	IntBuffer intbuf = bb.asIntBuffer();

	public boolean blur;

	@Override
	public void act(float delta) {
		super.act(delta);
		if (blur) {
			blurProgress += 2 * delta;
		} else {
			blurProgress -= 2 * delta;
		}
		blurProgress = MathUtils.clamp(blurProgress, 0, 1);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Below full blur, the sharp children still show beneath the fading blurred copy. At
		// exactly 1, only the blurred copy is drawn.
		if (blurProgress < 1)
			super.draw(batch, parentAlpha);

		if (blurProgress <= 0)
			return;

		batch.flush();
		blurOldProject.set(batch.getProjectionMatrix());
		blurOldTransform.set(batch.getTransformMatrix());

		// The current framebuffer and viewport are read back here and rebound after the passes, so
		// drawing resumes wherever it was going.
		Gdx.gl.glGetIntegerv(GL20.GL_FRAMEBUFFER_BINDING, intbuf);
		int oldFBO = intbuf.get(0);

		Gdx.gl.glGetIntegerv(GL20.GL_VIEWPORT, intbuf);
		int[] pvalues = { intbuf.get(0), intbuf.get(1), intbuf.get(2),
				intbuf.get(3) };

		// 设置ortho
		// 翻转正交投影的y轴以便将原点设置在左上角，
		// 将变换矩阵设置为单位矩阵并将着色器程序设置成NULL

		batch.getProjectionMatrix().setToOrtho2D(0, this.getHeight(), this.getWidth(),
				-this.getHeight());
		batch.setTransformMatrix(idt);
		batch.setShader(null);

		int oldBlendSrcFunc = batch.getBlendSrcFunc();
		int oldBlendDstFunc = batch.getBlendDstFunc();
		int oldBlendSrcFuncAlpha = batch.getBlendSrcFuncAlpha();
		int oldBlendDstFuncAlpha = batch.getBlendDstFuncAlpha();

		frameBuffer.begin();

		Gdx.gl.glClearColor(1, 1, 1, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		try {
			// Resetting the world transform to identity makes drawChildren place children in
			// group-local coordinates, matching the projection set above. computeTransform
			// recomputes it later for the final draw.
			blurWorldTransform = (Affine2) worldTransformField.get(this);
			blurWorldTransform.idt();
		} catch (IllegalAccessException e1) {
			blurWorldTransform = new Affine2();
			e1.printStackTrace();
		}
		drawChildren(batch, parentAlpha);

		// 批处理不会自动flush
		batch.flush();
		// 结束渲染舞台到FBO
		frameBuffer.end();
		// 现在进行2次处理，一个使用x模糊着色器，另一个则使用y的

		batch.setBlendFunctionSeparate(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA, GL20.GL_SRC_ALPHA, GL20.GL_ONE);

		// 开始渲染到FBO
		frameBuffer2.begin();
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// 设置x模糊着色器
		batch.setShader(xBlurShader);

		// 通过uniform设置uBlurBufferSize
		xBlurShader.setUniformf("uBlurBufferSize", 1f / this.getWidth()
				/ scale);

		// The uniform just set is the width of one texel in the reduced buffer: width 800 at scale
		// 0.2 gives 1/160. Drawing the first buffer through the x shader fills frameBuffer2.
		batch.draw(frameBuffer.getColorBufferTexture(), 0, 0, this.getWidth(),
				this.getHeight());

		batch.flush();
		frameBuffer2.end();
		// frameBuffer can take the y pass because the x pass has already read its contents. After
		// this pass it holds the fully blurred image.
		frameBuffer.begin();
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		batch.setShader(yBlurShader);

		yBlurShader.setUniformf("uBlurBufferSize", 1f / this.getHeight()
				/ scale);
		batch.draw(frameBuffer2.getColorBufferTexture(), 0, 0, this.getWidth(),
				this.getHeight());

		// 结束渲染，模糊完成
		batch.flush();
		frameBuffer.end();
		batch.setBlendFunctionSeparate(oldBlendSrcFunc, oldBlendDstFunc,
				oldBlendSrcFuncAlpha, oldBlendDstFuncAlpha);

		// Puts back the saved framebuffer, viewport, projection and transform, so the final draw
		// lands where the group normally draws.
		Gdx.gl20.glBindFramebuffer(GL20.GL_FRAMEBUFFER, oldFBO);
		Gdx.gl20.glViewport(pvalues[0], pvalues[1], pvalues[2], pvalues[3]);
		batch.getProjectionMatrix().set(blurOldProject);
		batch.setTransformMatrix(blurOldTransform);
		batch.setShader(null);

		applyTransform(batch, computeTransform());
		// 现在我们将模糊缓冲绘制到屏幕，并且flush绘制操作

		batch.setColor(1, 1, 1, blurProgress);
		// Drawn with the group's transform at alpha blurProgress, so the blurred copy fades in
		// over the sharp children. The batch color is set back to opaque white afterwards.
		batch.draw(frameBuffer.getColorBufferTexture(), 0, 0, this.getWidth(),
				this.getHeight());
		resetTransform(batch);

		batch.setShader(null);
		batch.flush();
		batch.setColor(1, 1, 1, 1);
	}

}
