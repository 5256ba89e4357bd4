/*
 * Component factory that builds a ReferenceHolder, adds a ReferenceCleanerRef over the holder's
 * queue to the holder's own reference set, and starts a daemon thread running ReferenceCleanerTask
 * on that same queue and set before returning the holder.
 */
package app.components;

import mlkit.ReferenceCleanerRef;
import mlkit.ReferenceCleanerTask;
import mlkit.ReferenceHolder;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanerFactory implements ComponentFactory{

    /**
     * Shared stateless instance; each create call still makes its own holder and thread.
     */
    public static final CleanerFactory INSTANCE=new CleanerFactory();


    @Override 
 public Object create(ComponentContainer componentContainer) {
        final ReferenceHolder referenceHolder=new ReferenceHolder();
final ReferenceQueue referenceQueue=referenceHolder.queue;
final Set set=referenceHolder.references;
set.add(new ReferenceCleanerRef(referenceHolder, referenceQueue, set));
// Daemon thread that works off the reference queue of the holder.
final Thread thread=new Thread(new ReferenceCleanerTask(referenceQueue, set), "MlKitCleaner");
thread.setDaemon(true);
thread.start();
return referenceHolder;
    }
}
