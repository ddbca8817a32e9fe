package com.qs.mini;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Pixmap.Format;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Texture data read from an image file and downscaled by rate before upload. getWidth and
 * getHeight give the file's own size, so texture regions, fonts and atlases keep addressing the
 * picture in file pixels while the GPU holds the smaller copy; consumePixmap returns that smaller
 * copy. Managed: each prepare reads and scales the file again.
 */
public class MiniFileTextureData implements TextureData {
	private final FileHandle file;
	private final float rate;
	private Format format;
	private final boolean useMipMaps;
	private int width, height;
	private Pixmap pixmap;
	private boolean prepared;

	public MiniFileTextureData(FileHandle file, float rate, Format format, boolean useMipMaps) {
		this.file = file;
		this.rate = rate;
		this.format = format;
		this.useMipMaps = useMipMaps;
	}

	@Override
	public TextureDataType getType() {
		return TextureDataType.Pixmap;
	}

	@Override
	public boolean isPrepared() {
		return prepared;
	}

	@Override
	public void prepare() {
		if (prepared)
			throw new GdxRuntimeException("Already prepared");
		Pixmap full = new Pixmap(file);
		width = full.getWidth();
		height = full.getHeight();
		pixmap = new Pixmap(Math.max(1, Math.round(width * rate)), Math.max(1, Math.round(height * rate)), full.getFormat());
		pixmap.setBlending(Pixmap.Blending.None);
		pixmap.setFilter(Pixmap.Filter.BiLinear);
		pixmap.drawPixmap(full, 0, 0, width, height, 0, 0, pixmap.getWidth(), pixmap.getHeight());
		full.dispose();
		if (format == null)
			format = pixmap.getFormat();
		prepared = true;
	}

	@Override
	public Pixmap consumePixmap() {
		if (!prepared)
			throw new GdxRuntimeException("Call prepare() before calling consumePixmap()");
		prepared = false;
		Pixmap result = pixmap;
		pixmap = null;
		return result;
	}

	@Override
	public boolean disposePixmap() {
		return true;
	}

	@Override
	public void consumeCustomData(int target) {
		throw new GdxRuntimeException("This TextureData implementation does not upload data itself");
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public Format getFormat() {
		return format;
	}

	@Override
	public boolean useMipMaps() {
		return useMipMaps;
	}

	@Override
	public boolean isManaged() {
		return true;
	}

	public FileHandle getFileHandle() {
		return file;
	}
}
