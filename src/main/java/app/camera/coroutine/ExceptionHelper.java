/*
 * Gathers static throw helpers and one small object that serves three interfaces. Every static
 * helper throws and never returns; most build their message by appending the arguments in order
 * after a prefix. The instance methods give a constant or null from apply_2, give a surface
 * request a fresh Surface backed by a SurfaceTexture, and take an image from a reader only to
 * close it.
 */
package app.camera.coroutine;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import b0.g2_2;
import b0.p1_2;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o1_2;

import d4.fa;
import d4.ha;

import h0.h1_2;
import h0.i1_2;

import java.io.FileNotFoundException;
import java.util.NoSuchElementException;
import java.util.concurrent.RejectedExecutionException;

public final class ExceptionHelper implements h1_2, j.a_2, p1_2 {
    /**
     * kind only changes what apply_2 returns; c and g ignore it.
     */
    public final int kind;

    public ExceptionHelper(int i9) {
        this.kind = i9;
    }

    /**
     * obj is not stored; this constructor behaves exactly like the one-argument form.
     */
    public ExceptionHelper(int i9, Object obj) {
        this.kind = i9;
    }

    public static void throwClassCast() {
        throw new ClassCastException();
    }

    public static void throwRejectedShutdown(Object obj) {
        throw new RejectedExecutionException(obj + " is shutting down");
    }

    public static void throwIllegalArgumentWithMessage(Object obj, String str) {
        // The message is the prefix followed by the value: str "size: " and obj 5 give "size: 5".
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIndexOutOfBounds(String str) {
        throw new IndexOutOfBoundsException(str);
    }

    public static void throwIndexOutOfBoundsDetailed(String str, int i9, Object obj, int i10, Object obj2) {
        // The pieces are joined with no separators in this order: str, i9, obj, i10, obj2.
        throw new IndexOutOfBoundsException(new StringBuilder(str).append(i9).append(obj).append(i10).append(obj2).toString());
    }

    public static void throwIllegalStateWithCode(String str, Object obj, Object obj2) {
        // The message is str, obj and obj2 in that order; it is passed to b6.b_2 along with the
        // int 0.
        throw new b6.b_2(new StringBuilder(str).append(obj).append(obj2).toString(), 0);
    }

    public static void throwIllegalArgumentDetailed(String str, Object obj, Object obj2, Object obj3) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append(obj2).append(obj3).toString());
    }

    public static void throwIllegalStateFromBuilder(StringBuilder sb, Object obj, Object obj2) {
        sb.append(obj);
        sb.append(obj2);
        throw new IllegalStateException(sb.toString());
    }

    public static void throwIllegalStateEmpty() {
        throw new b6.b_2();
    }

    public static void throwIllegalStateWithValue(Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwWrappedException(String str) {
        // o1_2 is thrown through sneakyThrow, so no checked-exception declaration is needed here.
        throw sneakyThrow(new o1_2(str));
    }

    public static void throwIllegalStateMessage(String str, Object obj, Object obj2) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).toString());
    }

    public static void throwIllegalStateExclaim(String str, Object obj, Object obj2, Object obj3) {
        // Same order as throwIllegalStateMessage with one more part, and a '!' appended at the
        // end.
        throw new IllegalStateException(new StringBuilder(str).append(obj).append(obj2).append(obj3).append('!').toString());
    }

    public static void throwIllegalArgumentEmpty() {
        throw new IllegalArgumentException();
    }

    public static void throwIllegalStateValue(Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwRuntime(String str) {
        throw new RuntimeException(str);
    }

    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwIllegalArgumentValue(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIllegalArgument(String str) {
        throw new IllegalArgumentException(str);
    }

    public static void throwIllegalArgumentSuffix(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwFileNotFound(Object obj, String str) throws FileNotFoundException {
        throw new FileNotFoundException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwIllegalStateSuffix(Object obj, String str) {
        throw new IllegalStateException(new StringBuilder(str).append(obj).toString());
    }

    // The close of a resource that is neither AutoCloseable nor an ExecutorService.
    public static void throwUnsupported() {
        throw new UnsupportedOperationException();
    }

    // Same helper as throwIllegalStateValue: the message is str followed by obj.
    public static void throwIllegalState(Object obj, String str) {
        throwIllegalStateValue(obj, str);
    }

    // A when without a matching branch.
    public static void throwUnmatchedBranch() {
        throw new kotlin.NoWhenBranchMatchedException();
    }

    @Override
    public Object apply_2(Object obj) {
        switch (this.kind) {
            // Kind 19 maps every input to null; every other kind maps every input to x0.h_2.b.
            case 19:
                return null;
            default:
                return x0.h_2.b;
        }
    }

    @Override
    public void c(g2_2 request) {
        // The texture is sized to the request's resolution and then detached from the GL context,
        // so the Surface is not bound to a GL context on the calling thread.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(request.b.getWidth(), request.b.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The surface and texture are given together to n0.c_2, which request.a receives along
        // with the executor from ha.a().
        request.a(surface, ha.a(), new n0.c_2(0, surface, surfaceTexture));
    }

    @Override
    public void g(i1_2 reader) {
        try {
            // The image is acquired only to be closed, so a stray image does not stay held by this
            // reader.
            AutoCloseable image = reader.acquireLatestImage();
            d4.h0_2.a("CaptureNode", "OnImageAvailableListener: mCurrentRequest ID = null, image.isNull = " + (image == null));
            if (image != null) {
                fa.a();
                d4.h0_2.k("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + image);
                image.close();
            }
        } catch (IllegalStateException ignored) {
            // Nothing to discard.
        } catch (Exception e) {
            // close() on an AutoCloseable declares Exception, so any checked failure is rethrown
            // here unchanged and not wrapped.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
