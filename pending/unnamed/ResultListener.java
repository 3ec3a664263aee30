package unnamed;

/**
 * Single-method callback that receives one ResponseMessage and can be supplied as a lambda.
 */
public interface ResultListener {
    void onResult(ResponseMessage responseMessage);
}
