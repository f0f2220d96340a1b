package app.ui.callbacks;

import aa.c_2;
import aa.j_2;
import ls.Function0;
import zr.Unit;

public final class PairedCallbacks extends c_2 {

    public final Function0<Unit> firstAction;
    public final Function0<Unit> secondAction;

    public PairedCallbacks(Function0<Unit> firstAction, Function0<Unit> secondAction) {
        this.firstAction = firstAction;
        this.secondAction = secondAction;
    }

    @Override
    public void b() {

    }

    @Override
    public void W() {
    }

    @Override
    public void c(j_2 result) {
        firstAction.invoke();
    }

    @Override
    public void d() {
    }

    @Override
    public void e() {
        secondAction.invoke();
    }

    @Override
    public void f() {
    }
}
