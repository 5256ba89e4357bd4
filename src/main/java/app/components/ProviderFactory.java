/*
 * Component factory that builds a ModelProviderImpl around a Provider of ModelDownloader, so the
 * downloader is obtained through the provider when asked for, not resolved while the provider impl
 * is created.
 */
package app.components;

import mlkit.ModelDownloader;
import mlkit.ModelProviderImpl;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class ProviderFactory implements ComponentFactory{

    public static final ProviderFactory INSTANCE=new ProviderFactory();


    @Override 
 public Object create(ComponentContainer componentContainer) {
        return new ModelProviderImpl(componentContainer.getProvider(ModelDownloader.class));
    }
}
