/*
 * Works as one provider whose kind picks which camera or use-case object get builds from three
 * component holders. Each kind pulls its dependencies from the config, camera or use-case holder,
 * mostly through their own providers, and builds or returns a single object. A few kinds choose an
 * implementation from a static flag or from camera quirks. Kind 2 gives null, and any kind other
 * than 0 to 11 throws AssertionError.
 */
package app.camera.coroutine;

import android.util.Log;

import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.camera2.compat.quirk.UseTorchAsFlashQuirk;

import d4.kd;

import r.a2_2;
import r.b1_2;
import r.f2_2;
import r.g1_2;
import r.h2_2;
import r.i2_2;
import r.j1_2;
import r.v1_2;

public final class ProviderFactory implements x4.b_2 {
    public final int kind;
    public final Object configComponent;
    public final Object cameraComponent;
    public final Object useCaseComponent;

    @Override
    public final Object get() {
        // The three fields are typed Object and cast here, so the constructor's argument order
        // sets which holder is which.
        q.a_2 config = (q.a_2) this.configComponent;
        q.c_2 useCase = (q.c_2) this.useCaseComponent;
        q.b_2 camera = (q.b_2) this.cameraComponent;
        int i = this.kind;
        switch (i) {
            case 0: {
                q.h_2 graphContext = (q.h_2) useCase.b.get();
                h2_2 h2_2Var = (h2_2) camera.k.get();
                // The graph object is built only while useCase.c yields null; otherwise
                // throwClassCast throws and the null return is never reached.
                if (useCase.c.get() == null) {
                    j1_2 j1_2Var = (j1_2) useCase.l.get();
                    return new g1_2(graphContext, h2_2Var, j1_2Var, useCase.j, useCase.i, useCase.h);
                }
                ExceptionHelper.throwClassCast();
                return null;
            }
            case 1: {
                q.f fVar = useCase.a;
                m.n_2 n_2Var = (m.n_2) camera.y.get();
                // The log line is written only when d4.h0_2.e reports the CXCP tag as enabled.
                if (d4.h0_2.e("CXCP")) {
                    Log.d("CXCP", "Prepared UseCaseGraphContext (Deferred)");
                }
                // Two q.d_2 are made over the same fVar and told apart only by their second
                // argument, 0 or 1.
                q.d_2 first = new q.d_2(fVar, 0);
                q.d_2 second = new q.d_2(fVar, 1);
                return new q.h_2(first, n_2Var, fVar.b, second);
            }
            case 2:
                return null;
            case 3:
                return new r.b0_2(useCase.k, (h2_2) camera.k.get());
            case 4:
                return new v1_2(useCase.h, useCase.e, (q.h_2) useCase.b.get(), useCase.j, (h2_2) camera.k.get(), (b0.c0_2) config.a.a0);
            case 5: {
                a6.a_2 defaultProvider = useCase.f;
                a6.a_2 alternateProvider = useCase.g;
                // The static flag p.c_2.c selects the alternate provider; only the chosen provider
                // is asked for a value.
                if (p.c_2.c) {
                    return (r.m_2) alternateProvider.get();
                }
                return (r.m_2) defaultProvider.get();
            }
            case 6: {
                m.v_2 v_2Var = (m.v_2) useCase.d.get();
                r.g0_2 g0_2Var = (r.g0_2) camera.r.get();
                b1_2 b1_2Var = (b1_2) camera.q.get();
                i2_2 i2_2Var = (i2_2) camera.u_3.get();
                h2_2 h2_2Var = (h2_2) camera.k.get();
                r.v_2 v_2Var2 = (r.v_2) camera.m_3.get();
                o.a_2 quirks = (o.a_2) camera.j.get();
                z.b_2 b_2Var = camera.c.a();
                s.d_2 d_2Var = (s.d_2) camera.E.get();
                // A torch-based o5.u_2 is built only when UseTorchAsFlashQuirk is present;
                // otherwise the shared p.a_2.d0 is used.
                p.m_2 flashControl = quirks.a().a(UseTorchAsFlashQuirk.class) ? new o5.u_2(quirks, b_2Var, d_2Var) : p.a_2.d0;
                r.l_2 l_2Var = (r.l_2) camera.e.get();
                x4.b_2 provider = useCase.e;
                q.h_2 graphContext = (q.h_2) useCase.b.get();
                return new r.p_2(v_2Var, g0_2Var, b1_2Var, i2_2Var, h2_2Var, v_2Var2, flashControl, l_2Var, provider, graphContext);
            }
            case 7: {
                r.l_2 l_2Var = (r.l_2) camera.e.get();
                // These gets and camera.a() run before the object is built, but none of their
                // results are kept.
                useCase.b.get();
                camera.f.get();
                camera.k.get();
                camera.a();
                m.v_2 v_2Var = new m.v_2();
                u.q_2.c(l_2Var.b);
                return v_2Var;
            }
            case 8:
                return new a2_2((q.h_2) useCase.b.get(), camera.a());
            case 9:
                return new p.c_2((r.l_2) camera.e.get(), useCase.f, (h2_2) camera.k.get(), (b1_2) camera.q.get());
            case 10: {
                h2_2 h2_2Var = (h2_2) camera.k.get();
                u.x_2 x_2Var = (u.x_2) config.a.X;
                // kd.a runs on the config value before it is passed to f2_2.
                kd.a(x_2Var);
                h0.v1_2 a2 = ((o.a_2) camera.j.get()).a();
                // Any one of the three quirks selects a new p.f; with none of them present the
                // shared p.a_2.Z is used.
                p.d_2 b6 = a2.a(ConfigureSurfaceToSecondarySessionFailQuirk.class) || a2.a(PreviewOrientationIncorrectQuirk.class) || a2.a(TextureViewIsClosedQuirk.class) ? new p.f() : p.a_2.Z;
                return new f2_2(h2_2Var, x_2Var, b6, (m.n0_2) useCase.i.get());
            }
            case 11:
                return useCase.a.c;
            default:
                // The kind is the detail of the error, for example AssertionError(12).
                throw new AssertionError(i);
        }
    }

    public ProviderFactory(q.a_2 a_2Var, q.b_2 b_2Var, q.c_2 c_2Var, int i) {
        this.configComponent = a_2Var;
        this.cameraComponent = b_2Var;
        this.useCaseComponent = c_2Var;
        this.kind = i;
    }
}
