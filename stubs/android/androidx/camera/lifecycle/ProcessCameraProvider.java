// Stand-in for CameraX (androidx.camera), which no registry here serves: the camera provider of
// app/caltatia/CaltaTiaFragment. It binds use cases to a lifecycle and unbinds them when that
// lifecycle is destroyed; the future it hands out is complete at once.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    private final List<UseCase> bound = new ArrayList<>();

    private ProcessCameraProvider() {
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new Done<>(INSTANCE);
    }

    /**
     * Returns nothing here, while CameraX's bindToLifecycle returns the bound Camera. Each call
     * also adds a new lifecycle observer, which unbinds only the use cases of that call on
     * ON_DESTROY.
     */
    public void bindToLifecycle(LifecycleOwner owner, CameraSelector cameraSelector, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Cannot bind to a destroyed lifecycle");
        }
        List<UseCase> added = new ArrayList<>();
        for (UseCase useCase : useCases) {
            if (useCase == null) continue;
            useCase.bindTo(cameraSelector);
            added.add(useCase);
        }
        bound.addAll(added);
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event != Lifecycle.Event.ON_DESTROY) return;
            for (UseCase useCase : added) useCase.bindTo(null);
            bound.removeAll(added);
        });
    }

    public void unbindAll() {
        for (UseCase useCase : bound) useCase.bindTo(null);
        bound.clear();
    }

    /** A future that already holds its value. */
    private static final class Done<V> implements ListenableFuture<V> {
        private final V value;

        Done(V value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() {
            return value;
        }

        @Override
        public V get(long timeout, TimeUnit unit) {
            return value;
        }
    }
}
