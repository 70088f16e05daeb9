/*
 * Abstract per-orientation run for widget b: it owns two e_2 nodes, h and i, and an f_2 node, e,
 * and subclasses supply d, e, f and k. The static helpers link nodes by adding the target to the
 * source's l list and the source to the target's k list, recording a margin. The static h and i
 * methods find which node of another widget's run an anchor points to. The instance method l first
 * sizes e for MATCH_CONSTRAINT modes, then places h and i between the two anchor nodes using the
 * widget's bias.
 */
package y;

/**
 * Resolves the constraints of one widget in one orientation.
 */
public abstract class n_2 implements d_2 {

  public int a;
  public k_2 c;
  public x.d_2 d;
  public final f_2 e = new f_2(this);
  public int f = 0;
  public boolean g = false;
  public final e_2 h = new e_2(this);
  public final e_2 i = new e_2(this);
  public int j = 1;
  public x.e_2 b;

  public n_2(x.e_2 b) {
    this.b = b;
  }

  /**
   * Links origin to target: target joins origin.l, origin joins target.k, and the margin goes into
   * origin.f.
   */
  public static void b(e_2 origin, e_2 target, int margin) {
    origin.l.add(target);
    origin.f = margin;
    target.k.add(origin);
  }

  // node that the anchor's target points at
  public static e_2 h(x.c_2 anchor) {
    x.c_2 target = anchor.f;
    e_2 to = null;
    if (target == null) {
      return null;
    }

    x.e_2 targetWidget = target.d;
    // v.e_2.d maps the target anchor's e to an int: 1 and 3 pick h or i of the target's run d, 2
    // and 4 those of its run e, 5 picks field k of run e, and anything else returns null.
    switch (v.e_2.d(target.e)) {
      case 1:
        to = targetWidget.d.h;
        break;
      case 2:
        to = targetWidget.e.h;
        break;
      case 3:
        to = targetWidget.d.i;
        break;
      case 4:
        to = targetWidget.e.i;
        break;
      case 5:
        to = targetWidget.e.k;
        break;
      default:
        break;
    }
    return to;
  }

  // node that the anchor's target points at, within the run of the given orientation
  public static e_2 i(x.c_2 anchor, int orientation) {
    x.c_2 target = anchor.f;
    e_2 to = null;
    if (target == null) {
      return null;
    }

    x.e_2 targetWidget = target.d;
    n_2 run;
    if (orientation == 0) {
      run = targetWidget.d;
    } else {
      run = targetWidget.e;
    }

    // Here the run is chosen by orientation, so 1 and 2 both give its h, 3 and 4 its i, and other
    // values give null.
    switch (v.e_2.d(target.e)) {
      case 1:
      case 2:
        to = run.h;
        break;
      case 3:
      case 4:
        to = run.i;
        break;
      default:
        break;
    }
    return to;
  }

  /**
   * Like b, but start is also added to this run's node e through its l list, and it records margin
   * and dimension in start's h and i instead of f; start joins the k lists of both target and
   * dimension.
   */
  public final void c(e_2 start, e_2 target, int margin, f_2 dimension) {
    start.l.add(target);
    start.l.add(e);
    start.h = margin;
    start.i = dimension;
    target.k.add(start);
    dimension.k.add(start);
  }

  /**
   * With a positive maximum the result is min(maximum, size), otherwise max(minimum, size): size
   * 50, minimum 80 and maximum 0 give 80, while size 50 and maximum 40 give 40. Orientation 0
   * reads u and v_3, any other value x_3 and y_3.
   */
  public final int g(int size, int orientation) {
    int clamped;
    if (orientation == 0) {
      x.e_2 widget = this.b;
      int max = widget.v_3;
      clamped = Math.max(widget.u, size);
      if (max > 0) {
        clamped = Math.min(max, size);
      }
      if (clamped == size) {
        return size;
      }
    } else { //VERTICAL
      x.e_2 widget = this.b;
      int maxY = widget.y_3;
      clamped = Math.max(widget.x_3, size);
      if (maxY > 0) {
        clamped = Math.min(maxY, size);
      }
      if (clamped == size) {
        return size;
      }
    }
    return clamped;
  }

  /**
   * Returns e.g only when e.j is set, else 0.
   */
  public long j() {
    if (e.j) {
      return e.g;
    }
    return 0L;
  }

  public final void l(x.c_2 startAnchor, x.c_2 endAnchor, int orientation) {
    e_2 start = h(startAnchor);
    e_2 end = h(endAnchor);
    // Unless both anchor nodes have j set, the call leaves h, i and e untouched.
    if (!start.j || !end.j) {
      return;
    }

    // The start margin adds the start anchor's e(), the end subtracts the end anchor's: nodes at 0
    // and 200 with margins 10 and 20 give 10 and 180, a difference of 170.
    int startMargin = start.g + startAnchor.e();
    int endMargin = end.g - endAnchor.e();
    final int difference = endMargin - startMargin;

    // the dimension can be solved early for a match-constraint widget
    if (!e.j && d == x.d_2.MATCH_CONSTRAINT) {
      // Mode a: 0 fills the space after clamping by g, 1 takes the smaller of the clamped e.m and
      // the space (e.m 250 in a space of 170 gives 170), 2 takes a fraction of the parent and 3 a
      // ratio of the other orientation.
      switch (a) {
        case 0: {
          e.d(g(difference, orientation));
          break;
        }
        case 1: {
          e.d(Math.min(g(e.m, orientation), difference));
          break;
        }
        case 2: {
          // resolve the dimension from the parent's dimension
          x.e_2 widget = this.b;
          x.e_2 parent = widget.V;
          if (parent != null) {
            e_2 parentDimension = (orientation == 0 ? parent.d : parent.e).e;
            if (parentDimension.j) {
              final float percent = orientation == 0 ? widget.w : widget.z;
              // The percent w or z times the parent's size, rounded half up, then clamped: a
              // parent of 300 at 0.5 gives 150.
              e.d(g((int) (parentDimension.g * percent + 0.5F), orientation));
            }
          }
          break;
        }
        case 3: {
          // ratio: resolve from the other orientation, unless both sides use a ratio
          x.e_2 widget = this.b;
          n_2 horizontal = widget.d;
          n_2 vertical;
          // Skipped when both runs are MATCH_CONSTRAINT in mode 3, since neither size could then
          // come from the other.
          if (horizontal.d != x.d_2.MATCH_CONSTRAINT
              || horizontal.a != 3
              || (vertical = widget.e).d != x.d_2.MATCH_CONSTRAINT
              || vertical.a != 3) {
            e_2 opposite = (orientation == 0 ? widget.e : horizontal).e;
            if (opposite.j) {
              final float ratio = widget.Y;
              // Orientation 1 divides the other size by Y, orientation 0 multiplies: other 200
              // with Y 2.0 gives 100 for orientation 1 or 400 for orientation 0.
              e.d(orientation == 1
                  ? (int) (opposite.g / ratio + 0.5F)
                  : (int) (ratio * opposite.g + 0.5F));
            }
          }
          break;
        }
        default:
          break;
      }
    }

    //! resolve start and end position
    if (!e.j) {
      // Without a size in e, h and i stay as they are.
      return;
    }

    // get the existing size
    final int dimensionValue = e.g;
    // An exact fit needs no bias: h takes startMargin and i takes endMargin.
    if (dimensionValue == difference) {
      // only need to set position
      h.d(startMargin);
      i.d(endMargin);
      return;
    }

    float bias = orientation == 0 ? this.b.f0 : this.b.g0;
    // When both anchors reach the same node, the margins are dropped and the size is centred on
    // that node with bias 0.5.
    if (start == end) {
      startMargin = start.g;
      endMargin = end.g;
      bias = 0.5F;
    }
    // The leftover space times the bias is added to the start: start 10, end 180, size 100 and
    // bias 0.5 give h 45 and i 145.
    h.d((int) ((endMargin - startMargin - dimensionValue) * bias + (startMargin + 0.5F)));
    i.d(h.g + e.g);
  }

  public abstract void d();

  public abstract void e();

  public abstract void f();

  public abstract boolean k();
}
