package products.biglove.localfood;

/**
 * One auction row as the list shows it: time, item, spec, price, volume, market, company, origin
 * and remark, in the order the result table gives its cells.
 */
public class detail_list_cell {
    private String title1, title2, title3, title4, title5, title6, title7, title8, title9;

    public detail_list_cell(String title1, String title2, String title3, String title4, String title5,
                            String title6, String title7, String title8, String title9) {
        this.title1 = title1; this.title2 = title2; this.title3 = title3;
        this.title4 = title4; this.title5 = title5; this.title6 = title6;
        this.title7 = title7; this.title8 = title8; this.title9 = title9;
    }

    public String GET_TITLE1() { return title1; }
    public String GET_TITLE2() { return title2; }
    public String GET_TITLE3() { return title3; }
    public String GET_TITLE4() { return title4; }
    public String GET_TITLE5() { return title5; }
    public String GET_TITLE6() { return title6; }
    public String GET_TITLE7() { return title7; }
    public String GET_TITLE8() { return title8; }
    public String GET_TITLE9() { return title9; }
}
