/*
 * Holds one point of an analysis chart: a date label kept as text and an integer count, read and
 * written through plain accessors.
 */
package telvifen.rrs.distribution.bean;

/**
 * 数据分析图表的一个点
 */
public class AnalysisDataBean {

    private String date;//日期
    private int num;//数量

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
