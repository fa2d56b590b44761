package l2;

// Item click of f2.FilterAdapter (filter list and, through BgItemListener, background list).
public interface FilterSelectListener {
    void onFilterSelected(int position);
}
