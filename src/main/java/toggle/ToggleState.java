package toggle;

/** A flag that DispatchRunnable kind 9 switches on when it runs. */
public final class ToggleState {
    public volatile boolean active;
}
