package e2;

public final class ConsentUpdateFailureListener implements e7.d_2 {
    public final ConsentGatheringListener listener;

    public ConsentUpdateFailureListener(ConsentGatheringListener listener) {
        this.listener = listener;
    }

    @Override
    public final void a(e7.e_2 error) {
        listener.a(error);
    }
}
