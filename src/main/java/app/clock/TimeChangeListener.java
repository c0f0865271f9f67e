package app.clock;

/** A clock that redraws on time ticks (TaskRunnable 10) and date changes (MiscActionRunnable 16). */
public interface TimeChangeListener {
    void onTimeChange();

    void onDateChange();
}
