/*
 * Holds a lazily created single set of asset managers, one resolving internal files and one local
 * files, plus a default font, and picks a texture quality tier for the device. The constructor
 * registers custom loaders for skeletons, UI layouts and plist atlases on both managers. It then
 * classifies the device and, for the lowest tier, swaps in the Mini texture and atlas loaders.
 * dispose releases everything and clears the singleton, so the next getAssets call builds a fresh
 * instance and reruns the device check.
 */
package com.qs.assets;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.mini.MiniTextureAtlasLoader;
import com.qs.mini.MiniTextureLoader;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.loader.ManagerUILoader;
import com.qs.ui.plist.PlistAtlas;
import com.qs.ui.plist.PlistAtlasLoader;
import com.qs.utils.spine.SkeletonDataLoader2;

public class MyAssets {

	/**
	 * Passed to the Mini loaders when an instance is built, so changing it later does not affect
	 * an existing instance.
	 */
	public static float minirate=0.3f;
	
	/**
	 * Creates the instance on the first call and again on the first call after each dispose.
	 */
	public static MyAssets getAssets() {
		if (asset == null)
			asset = new MyAssets();
		return asset;
	}

	public static AssetManager getManager() {
		return getAssets().internalManager;
	}

	public static AssetManager getLocal() {
		return getAssets().localManager;
	}

	public static BitmapFont deffont() {
		return getAssets().defaultFont;
	}

	private static MyAssets asset;

	AssetManager internalManager;
	AssetManager localManager;

	BitmapFont defaultFont;

	public MyAssets() {
		initInternal();
		initLocal();

		
		int screenX = Gdx.graphics.getWidth();
		int screenY = Gdx.graphics.getHeight();
		// An exception in these checks is swallowed, leaving the tier and loader parameters as
		// they stood.
		try
		{
		// A capable device must exceed 400x240, have more than 153600 pixels, report API 9 or
		// later if on Android, have GL2.0 and not be the listed model. Example: 480x320 has
		// exactly 153600 pixels, fails the strict test and falls to tier 0.
		if (screenX > 400 && screenY > 240 && screenX*screenY>153600&&
				(!Gdx.app.getType().equals(Application.ApplicationType.Android)
				|| Gdx.app.getVersion() >= 9)&&Gdx.gl20!=null&&!AssetsValues.model.equals("DROID X2")) {
			{
				
				if (Gdx.app.getType().equals(
						Application.ApplicationType.Android))
				{
					// Android at API 18 or lower becomes tier 1 with linear filtering and no
					// mipmaps. Capable devices on other platforms or on newer Android leave
					// AssetsValues.performance as it was.
					if((Gdx.app.getVersion()<=18))
					{
						AssetsValues.performance= 1;
						 
						ManagerUILoader.textureParameter.minFilter=Texture.TextureFilter.Linear;
						ManagerUILoader.textureParameter.magFilter=Texture.TextureFilter.Linear;
						ManagerUILoader.textureParameter.genMipMaps=false;
						ManagerUILoader.plistAtlasParameter.minFilter=Texture.TextureFilter.Linear;
						ManagerUILoader.plistAtlasParameter.magFilter=Texture.TextureFilter.Linear;
						ManagerUILoader.plistAtlasParameter.genMipMaps=false;
						  
						  
					}
						
				
				}
					
			
			}
		
		}
		else {
			// Any failed check gives tier 0 with the same linear, mipmap-free loader parameters.
			AssetsValues.performance = 0;
			ManagerUILoader.textureParameter.minFilter=Texture.TextureFilter.Linear;
			ManagerUILoader.textureParameter.magFilter=Texture.TextureFilter.Linear;
			ManagerUILoader.textureParameter.genMipMaps=false;
			ManagerUILoader.plistAtlasParameter.minFilter=Texture.TextureFilter.Linear;
			ManagerUILoader.plistAtlasParameter.magFilter=Texture.TextureFilter.Linear;
			ManagerUILoader.plistAtlasParameter.genMipMaps=false;
		}
		}catch(Exception e)
		{
			
		}
		defaultFont = new BitmapFont();

		// Linear filtering on the built-in font's texture for smoother scaling.
		defaultFont.getRegion().getTexture()
				.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Tier 0 or lower replaces the Texture and TextureAtlas loaders on both managers. This
		// must come after initInternal and initLocal, which create the managers.
		if (AssetsValues.performance <= 0) {
			if(internalManager!=null){
		internalManager.setLoader(Texture.class, new MiniTextureLoader(
				internalManager.getFileHandleResolver(),minirate));
		internalManager.setLoader(TextureAtlas.class,
				new MiniTextureAtlasLoader(internalManager
						.getFileHandleResolver(),minirate));
			}
			if(localManager!=null){
		localManager.setLoader(Texture.class, new MiniTextureLoader(
				localManager.getFileHandleResolver(),minirate));
		localManager.setLoader(TextureAtlas.class,
				new MiniTextureAtlasLoader(localManager
						.getFileHandleResolver(),minirate));
			}
		}
		
	}

	private void initInternal() {
		internalManager = new AssetManager();
		internalManager.setLoader(SkeletonData.class,
				new SkeletonDataLoader2(internalManager.getFileHandleResolver()));
		internalManager.setLoader(ManagerUIEditor.class, new ManagerUILoader(
				internalManager.getFileHandleResolver()));
		internalManager.setLoader(PlistAtlas.class, new PlistAtlasLoader(
				internalManager.getFileHandleResolver()));
	}

	private void initLocal() {
		localManager = new AssetManager(new LocalFileHandleResolver());
		localManager.setLoader(SkeletonData.class,
				new SkeletonDataLoader2(localManager.getFileHandleResolver()));
		localManager.setLoader(ManagerUIEditor.class, new ManagerUILoader(
				localManager.getFileHandleResolver()));
		localManager.setLoader(PlistAtlas.class, new PlistAtlasLoader(
				localManager.getFileHandleResolver()));
	}

	/**
	 * Nulling asset makes the next getAssets create a new instance, which reruns the device
	 * checks.
	 */
	public void dispose() {
		defaultFont.dispose();
		if (internalManager != null) {
			internalManager.clear();
			internalManager.dispose();
		}
		if (localManager != null) {
			localManager.clear();
			localManager.dispose();
		}
		asset = null;
	}
}
