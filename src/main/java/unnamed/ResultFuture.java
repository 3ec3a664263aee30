package unnamed;

/** The future of a chained step's result (what AppUtils2.addCallback returns). */
public interface ResultFuture extends PendingFuture {
}
