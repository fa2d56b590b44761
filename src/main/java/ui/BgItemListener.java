package ui;

// The background list's name for FilterSelectListener.
public interface BgItemListener extends FilterSelectListener {
    void onBgSelected(int position);

    @Override
    default void onFilterSelected(int position) {
        onBgSelected(position);
    }
}
