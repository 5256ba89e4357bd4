/*
 * Component factory that returns a new ModelDownloader on each create call, taking nothing from
 * the container.
 */
package app.components;

import mlkit.ModelDownloader;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ModelDownloaderFactory implements ComponentFactory{

    public static final ModelDownloaderFactory INSTANCE=new ModelDownloaderFactory();


    @Override 
 public Object create(ComponentContainer componentContainer) {
        return new ModelDownloader();
    }
}
