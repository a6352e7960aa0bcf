// Stand-in for EventBus: posts events on the real default greenrobot EventBus.
package la;

import org.greenrobot.eventbus.EventBus;

public class c_2 {
    private static final c_2 DEFAULT = new c_2();

    public static c_2 b() {
        return DEFAULT;
    }

    public void f(Object event) {
        EventBus.getDefault().post(event);
    }
}
