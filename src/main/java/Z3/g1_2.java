package Z3;

/**
 * The upload manager (a library role of app.callbacks.DeferredTask kind 22: nothing in the app
 * builds that kind). Only the members it uses are declared.
 */
public abstract class g1_2 {
    public W_2 v;
    public l_2 c;
    public Z_2 a;
    public S0_2 t;
    public b_2 f;
    public Q_2 h_2;
    public a1_2 e;
    public S_2 d;
    public Integer B;
    public Integer C;
    public boolean x;

    public static void H(l_2 storage) {
    }

    public abstract Y0_2 u();

    public abstract g_2 J();

    public abstract L_2 i();

    public abstract void C();
}
