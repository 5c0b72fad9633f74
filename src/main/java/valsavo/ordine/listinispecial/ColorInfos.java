package valsavo.ordine.listinispecial;

import java.awt.Color;

/**
 * One colour a box is offered in (node color of a box): id, name and RGB colour.
 */
public class ColorInfos {

    private Integer id;
    private String name;
    private Color color;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setColor(Color color) {
        this.color = color;
    }
}
