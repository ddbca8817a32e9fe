package com.qs.preload;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class GDataLoader extends AsynchronousAssetLoader<GData, GDataLoader.GDataParameter> {

    // The instance built in getDependencies, returned by loadSync.
    GData data;

    public GDataLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, GDataParameter parameter) {
        System.out.println(fileName + "1");
    }

    @Override
    public GData loadSync(AssetManager manager, String fileName, FileHandle file,
                          GDataParameter parameter) {
        System.out.println(fileName + "2");

        // The returned asset is the instance built in getDependencies.
        return data;
    }

    /**
     * Called by the AssetManager before loading; fileName must be a fully qualified GData class
     * name with an accessible no-argument constructor. The instance made here is kept for loadSync
     * to return.
     */
    @Override
    public Array<AssetDescriptor> getDependencies(String fileName,
                                                  FileHandle file, GDataParameter parameter) {

        // the asset name is the class name of the GData to instantiate
        data = null;
        try {
            // A missing class, inaccessible constructor or failed instantiation each ends in a
            // GdxRuntimeException.
            data = (GData) Class.forName( fileName ).newInstance();
            data.load();
            System.out.println( data );
        } catch (ClassNotFoundException e) {
            throw new GdxRuntimeException( "GTMDLYD" );
        } catch (IllegalAccessException e) {
            throw new GdxRuntimeException( "GTMDLYD" );
        } catch (InstantiationException e) {
            throw new GdxRuntimeException( "GTMDLYD" );
        }
        System.out.println(fileName + "3");
        return null;
    }

    public class GDataParameter extends
            AssetLoaderParameters<GData> {
    }

}
