package ui;

// Item click of adapters.FilterAdapter (filter list and, through BgItemListener, background list).
public interface FilterSelectListener {
    void onFilterSelected(int position);
}
