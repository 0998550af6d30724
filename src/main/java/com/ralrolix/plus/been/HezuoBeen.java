package com.ralrolix.plus.been;

import java.io.Serializable;

/**
 * A partner agent picked for a pre-registration; carried between screens in an Intent.
 */
public class HezuoBeen implements Serializable {

    public String name;
    public String card;
    public String bumen;

    public String getName() {
        return name;
    }

    /**
     * The partner's job number, held in card.
     */
    public String getNumber() {
        return card;
    }
}
