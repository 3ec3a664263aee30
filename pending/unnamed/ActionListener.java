/*
 * Callback with four events, each handed the WearChannel it concerns.
 */
package unnamed;

public interface ActionListener {
    void onFirst(WearChannel channel);

    void onSecond(WearChannel channel);

    void onThird(WearChannel channel);

    void onFourth(WearChannel channel);
}
