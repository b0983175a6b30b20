/*
 * Holds one chart point: up to four numeric series values that share one key label, plus unit and
 * description text. Each constructor fills a subset, leaving omitted values at 0.0 and omitted
 * strings null. getMaxValue and getMinValue give the point's own range, which
 * ChartView.setDataNodes merges into its vertical scale.
 */
package com.melmemex.all.baselib.customView.chart;

public class DataNode {
    /**
     * ChartView draws these four values in colors 0 to 3. Constructors that take fewer leave the
     * rest at 0.0, which still counts in getMaxValue.
     */
    public double value;
    public double value1;
    public double value2;
    public double value3;
    public String unity;
    public String description;
    /**
     * Label drawn under the chart; in the land layout its text width also sets this node's
     * horizontal spacing.
     */
    public String key;
    /**
     * Delegates with a null description, so value1 to value3 stay 0.0.
     */
    public DataNode(double value, String key,String unity) {
        this(value,key,unity,null);
    }


    public DataNode(double value, String key, String unity, String description) {
        this.value = value;
        this.key = key;
        this.unity=unity;
        this.description=description;
    }

    /**
     * Leaves unity and description null.
     */
    public DataNode(double value, double value1,double value2,double value3, String key) {
        this.value = value;
        this.value1 = value1;
        this.value2=value2;
        this.value3=value3;
        this.key = key;
    }



    public DataNode(double value, double value1, String key,String unity, String description) {
        this.value = value;
        this.value1 = value1;
        this.key = key;
        this.unity=unity;
        this.description=description;
    }

    public DataNode(double value, double value1,double value2, String key, String unity, String description) {
        this.value = value;
        this.value1 = value1;
        this.value2 = value2;
        this.key = key;
        this.unity=unity;
        this.description=description;
    }

    public DataNode(double value, double value1,double value2,double value3, String key, String unity, String description) {
        this.value = value;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.key = key;
        this.unity=unity;
        this.description=description;
    }

    /**
     * Returns the largest of the four values, taking the earliest field on ties. For example,
     * value -5 with the other three left at 0.0 returns 0.0 from value1.
     */
    public double getMaxValue(){
        if(value>=value1&&value>=value2&&value>=value3){
            return value;
        }else{
            if(value1>=value2&&value1>=value3){
                return value1;
            }else{
                if(value2>=value3){
                    return value2;
                }else{
                    return value3;
                }
            }

        }
    }

    /**
     * When all four values are above zero, this returns the smallest of them; for example, 4, 2,
     * 3, 5 returns 2.
     */
    public double getMinValue(){
        if(value<=0){
            return value;
        }else{
            if(value1<=0){
                return value;
            }else{
                if(value2<=0){
                    if(value<=value1){
                        return value;
                    }else{
                        return value1;
                    }
                }else{
                    if(value3<=0){
                        if(value<=value1&&value<=value2){
                            return value;
                        }else{
                           if(value1<=value2){
                               return value1;
                           }else{
                               return value2;
                           }
                        }
                    }else{
                        if(value<=value1&&value<=value2&&value<=value3){
                            return value;
                        }else{
                            if(value1<=value2&&value1<=value3){
                                return value1;
                            }else{
                                if(value2<=value3){
                                    return value2;
                                }else{
                                    return value3;
                                }
                            }

                        }
                    }

                }
            }

        }

    }
}
