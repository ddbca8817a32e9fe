/*
 * Draws a BlurGroup3 with Gdx, GL20 and Batch replaced by proxies and checks that no texture draw
 * samples the color texture of the framebuffer bound at that moment. The GL proxy hands out
 * handles and records the bound framebuffer and each one's texture; the Batch proxy counts texture
 * draws and the feedback ones among them.
 */
package com.qs.blur;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;

/**
 * Records the bound framebuffer and its color texture on a GL that draws nothing.
 */
public class BlurGroup3Test {
	/**
	 * bound starts at 0, the default framebuffer; handles starts at 1, so each generated
	 * framebuffer and texture gets a distinct nonzero id.
	 */
	int bound, handles = 1, feedbackDraws, draws;
	Map<Integer, Integer> colorTexture = new HashMap<>();

	@SuppressWarnings("unchecked")
	static <T> T stub(Class<T> type, InvocationHandler answer) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[] {type}, (proxy, method, args) -> {
			Object o = answer.invoke(proxy, method, args);
			if (o != null) return o;
			Class<?> r = method.getReturnType();
			// Unanswered calls return the zero value of a primitive return type, read from a fresh
			// one-element array, or null.
			return r.isPrimitive() && r != void.class ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(r, 1), 0) : null;
		});
	}

	@Test
	public void blurPassesNeverSampleTheFramebufferTheyDrawInto() throws Exception {
		File shader = File.createTempFile("blur", ".glsl");
		Gdx.app = stub(Application.class, (p, m, a) -> null);
		Gdx.graphics = stub(Graphics.class, (p, m, a) -> null);
		Gdx.files = stub(Files.class, (p, m, a) -> m.getReturnType() == FileHandle.class ? new FileHandle(shader) : null);
		Gdx.gl = Gdx.gl20 = stub(GL20.class, (p, m, a) -> {
			switch (m.getName()) {
			case "glGenFramebuffer": case "glGenTexture": return handles++;
			// a[1] is the framebuffer argument of glBindFramebuffer, and a[3] below is the texture
			// argument of glFramebufferTexture2D.
			case "glBindFramebuffer": bound = (Integer) a[1]; return null;
			case "glFramebufferTexture2D": colorTexture.put(bound, (Integer) a[3]); return null;
			case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
			default: return null;
			}
		});
		Matrix4 projection = new Matrix4(), transform = new Matrix4();
		Batch batch = stub(Batch.class, (p, m, a) -> {
			if (m.getName().equals("getProjectionMatrix")) return projection;
			if (m.getName().equals("getTransformMatrix")) return transform;
			if (m.getReturnType() == Color.class) return new Color();
			if (m.getName().equals("draw") && a[0] instanceof Texture) {
				draws++;
				// With no texture recorded for bound, get gives null and equals is false, so such
				// draws never count as feedback.
				if (Integer.valueOf(((Texture) a[0]).getTextureObjectHandle()).equals(colorTexture.get(bound))) feedbackDraws++;
			}
			return null;
		});

		BlurGroup3 group = new BlurGroup3(100, 50);
		group.blurProgress = 1;
		group.draw(batch, 1);
		assertEquals(3, draws);
		assertEquals(0, feedbackDraws);
	}
}
