/*
 * Filled through setters only. design_value is a boxed Double and can stay null, while data_type
 * stays 0 and design_value_reqd stays false until they are set.
 */
package cn.nordalix.measure.domain.upload.result;

/**
 * 上传的一个测量点数据
 */
public class UploadPointData {
    private String key;
    private int data_type;
    private String data;
    private boolean design_value_reqd;
    private Double design_value;

    public void setKey(String key) {
        this.key = key;
    }

    public void setData_type(int data_type) {
        this.data_type = data_type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDesign_value_reqd(boolean design_value_reqd) {
        this.design_value_reqd = design_value_reqd;
    }

    public void setDesign_value(Double design_value) {
        this.design_value = design_value;
    }
}
