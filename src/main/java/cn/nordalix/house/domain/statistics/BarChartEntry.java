package cn.nordalix.house.domain.statistics;

/**
 * One row of the horizontal bar chart: a label and up to three bar lengths.
 */
public class BarChartEntry {
    private String label;
    private int length1;
    private int length2;
    private int length3;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getLength1() {
        return length1;
    }

    public void setLength1(int length1) {
        this.length1 = length1;
    }

    public int getLength2() {
        return length2;
    }

    public void setLength2(int length2) {
        this.length2 = length2;
    }

    public int getLength3() {
        return length3;
    }

    public void setLength3(int length3) {
        this.length3 = length3;
    }
}
