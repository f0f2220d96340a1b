package trace.components;

import android.os.Trace;

import ce.c_2;
import ce.f_2;
import ce.w_2;

/**
 * Runs the wrapped component's factory inside a trace section named after the component.
 */
public final class TraceSectionCall implements f_2 {

  public final String traceName;

  public final c_2 component;

  public TraceSectionCall(String traceName, c_2 component) {
    this.traceName = traceName;
    this.component = component;
  }

  @Override
  public final Object d(w_2 container) {
    String name = traceName;
    c_2 component = this.component;
    // endSection sits in finally so the section still closes when the call throws; begin and end
    // must stay paired on this thread.
    try {
      Trace.beginSection(name);
      return component.f.d(container);
    } finally {
      Trace.endSection();
    }
  }
}
