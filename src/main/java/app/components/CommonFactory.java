/*
 * Component factory that fetches the ComponentContainerDependency, calls zztd.zzb with the name
 * "common", and returns a new CommonRegistry; the fetched dependency is not passed to the
 * registry.
 */
package app.components;

import common.CommonRegistry;
import mlkit.ComponentContainerDependency;

import com.google.android.gms.internal.mlkit_common.zztd;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class CommonFactory implements ComponentFactory{

    public static final CommonFactory INSTANCE=new CommonFactory();


    @Override 
 public Object create(ComponentContainer componentContainer) {
        final ComponentContainerDependency mlKitContextContainer=componentContainer.get(ComponentContainerDependency.class);
final String name=(String)"common";
zztd.zzb(name);
return new CommonRegistry();
    }
}
