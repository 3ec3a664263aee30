package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * A camera's request for a surface of the given size. The provider answers once, with
 * provideSurface or willNotProvideSurface; closeFuture completes when the camera no longer uses
 * the surface, and the provider may then release it.
 */
public final class SurfaceRequest {
    /** A future that completes once, when set is called. */
    public static final class Completer implements ListenableResult {
        private final List<Object[]> listeners = new ArrayList<>();
        private boolean done;
        private Object value;

        public void set(Object result) {
            List<Object[]> toRun;
            synchronized (this) {
                if (done) return;
                done = true;
                value = result;
                toRun = new ArrayList<>(listeners);
                listeners.clear();
                notifyAll();
            }
            for (Object[] l : toRun) ((Executor) l[1]).execute((Runnable) l[0]);
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            synchronized (this) {
                if (!done) {
                    listeners.add(new Object[]{listener, executor});
                    return;
                }
            }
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
        public synchronized boolean isDone() {
            return done;
        }

        @Override
        public synchronized Object get() throws InterruptedException {
            while (!done) wait();
            return value;
        }

        @Override
        public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException {
            long end = System.nanoTime() + unit.toNanos(timeout);
            while (!done) {
                long left = end - System.nanoTime();
                if (left <= 0) throw new ExecutionException(new java.util.concurrent.TimeoutException());
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
            return value;
        }
    }

    /** Result codes handed to the provider's result listener. */
    public static final int RESULT_SURFACE_USED_SUCCESSFULLY = 0;
    public static final int RESULT_REQUEST_CANCELLED = 1;
    public static final int RESULT_WILL_NOT_PROVIDE_SURFACE = 4;

    public final Size size;
    public final CameraInfo camera;
    public final Completer closeFuture = new Completer();
    public final Completer recreationCompleter = new Completer();
    private final Consumer<Surface> surfaceSink;
    private boolean answered;
    public Object transformationListener;
    public Executor transformationExecutor;

    /** surfaceSink receives the provided surface (null when none will be provided). */
    public SurfaceRequest(Size size, CameraInfo camera, Consumer<Surface> surfaceSink) {
        this.size = size;
        this.camera = camera;
        this.surfaceSink = surfaceSink;
    }

    /**
     * Hands the surface to the camera; resultListener is told the result code on executor once the
     * camera is done with it.
     */
    public void provideSurface(Surface surface, Executor executor, Consumer<Integer> resultListener) {
        synchronized (this) {
            if (answered) {
                executor.execute(() -> resultListener.accept(RESULT_REQUEST_CANCELLED));
                return;
            }
            answered = true;
        }
        surfaceSink.accept(surface);
        closeFuture.addListener(() -> resultListener.accept(RESULT_SURFACE_USED_SUCCESSFULLY), executor);
    }

    /** Declines the request; returns false when it was already answered. */
    public boolean willNotProvideSurface() {
        synchronized (this) {
            if (answered) return false;
            answered = true;
        }
        surfaceSink.accept(null);
        closeFuture.set(RESULT_WILL_NOT_PROVIDE_SURFACE);
        return true;
    }

    /** The camera calls this when it stops using the surface. */
    public void close() {
        closeFuture.set(RESULT_SURFACE_USED_SUCCESSFULLY);
    }

    public void setTransformationListener(Executor executor, Object listener) {
        this.transformationExecutor = executor;
        this.transformationListener = listener;
    }
}
