/*
 * Holds the province/city/district tree from an address query and flattens it into nested string
 * lists for a three-level picker. initAddressData walks rtnData and builds options2Items (city
 * names per province), options3Items (district names per city) and options3CodeItems (district
 * codes per city). rtnData must be set and initAddressData called before the getters,
 * getAddressText or getAddressCode give useful results. Picker positions pos1, pos2 and pos3 index
 * into those lists, so the text and code lookups depend on names and codes staying aligned index
 * for index.
 */
package com.ls.runao.bean;

import android.util.Log;

import com.contrarywind.interfaces.IPickerViewData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询省市区列表
 */
public class QuerAddrList {

    public static class Request{

    }

    public class Response extends BaseResponse{
        /**
         * Becomes true once initAddressData has finished, even when rtnData was null and every
         * built list stayed empty.
         */
        private boolean isLoaded = false;
        private List<Data> rtnData; //返回结构
        /**
         * These start as empty lists, so the getters never return null before initAddressData
         * runs.
         */
        private List<List<String>> options2Items = new ArrayList<>();
        private List<List<List<String>>> options3Items = new ArrayList<>();
        private List<List<List<String>>> options3CodeItems = new ArrayList<>();

        /**
         * A province; implementing IPickerViewData lets the picker show its label as both the text
         * and the display text.
         */
        public class Data implements IPickerViewData {
            private String value; //参数值
            private String label; //参数值名称
            private List<City> children;
            public class City{
                private String value; //参数值
                private String label; //参数值名称
                private List<Country> children;
                public class Country{
                    private String value; //参数值
                    private String label; //参数值名称

                    public String getValue() {
                        return value;
                    }

                    public void setValue(String value) {
                        this.value = value;
                    }

                    public String getLabel() {
                        return label;
                    }

                    public void setLabel(String label) {
                        this.label = label;
                    }
                }

                public String getValue() {
                    return value;
                }

                public void setValue(String value) {
                    this.value = value;
                }

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public List<Country> getChildren() {
                    return children;
                }

                public void setChildren(List<Country> children) {
                    this.children = children;
                }
            }
            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public List<City> getChildren() {
                return children;
            }

            public void setChildren(List<City> children) {
                this.children = children;
            }

            @Override
            public String getPickerViewText() {
                return label;
            }

            @Override
            public String getPickerViewDisplayText() {
                return label;
            }
        }



        public List<Data> getRtnData() {
            return rtnData;
        }

        public void setRtnData(List<Data> rtnData) {
            this.rtnData = rtnData;
        }

        /**
         * Builds one outer entry per non-null province, one inner entry per usable city, and one
         * string per usable district.
         */
        public void initAddressData(){
            // Fresh lists are made on each call, so calling again rebuilds from scratch instead of
            // appending to earlier results.
            options2Items = new ArrayList<>();
            options3Items = new ArrayList<>();
            options3CodeItems = new ArrayList<>();
            // The null check in the loop condition ends the walk at once when rtnData is null,
            // leaving all lists empty.
            for(int i=0;rtnData!=null && i<rtnData.size();i++){//遍历省
                List<String> options2Item = new ArrayList<>();
                List<List<String>> options3Item = new ArrayList<>();
                List<List<String>> options3CodeItem = new ArrayList<>();

                Data data = rtnData.get(i);

                // A null province is skipped, and no entry is added to any of the three lists.
                if(data==null){
                    Log.d("selmenix","第"+i+"个省无数据");
                    continue;
                }

                List<Data.City> cities = data.getChildren();
                if(cities==null){
                    Log.d("selmenix","第"+i+"个省无城市数据");
                    // A province with no city list still gets one blank city name and one empty
                    // district list, so the picker has a second-level item to show; new String()
                    // is the empty string.
                    options2Item.add(new String());
                    List<String> emptyList = new ArrayList<>();
                    options3Item.add(emptyList);
                    List<String> emptyCodeList = new ArrayList<>();
                    options3CodeItem.add(emptyCodeList);
                    options2Items.add(options2Item);
                    options3Items.add(options3Item);
                    options3CodeItems.add(options3CodeItem);
                    continue;
                }
                for(int j=0;cities!=null && j<cities.size();j++){//遍历市

                    Data.City city = cities.get(j);

                    // A null city, or one with no label, is skipped in both options2Item and
                    // options3Item, so the j-th name and the j-th district list always belong to
                    // the same city.
                    if(city==null){
                        Log.d("selmenix","第"+i+"个省"+j+"城市无数据");
                        continue;
                    }
                    String cityName = city.getLabel();
                    if(cityName==null){
                        Log.d("selmenix","第"+i+"个省"+j+"城市无数据名称");
                        continue;
                    }
                    options2Item.add(cityName);
                    List<Data.City.Country> countries = city.getChildren();
                    // A city without a district list gets empty name and code lists, which keeps
                    // the per-city lists the same length as options2Item.
                    if(countries==null){
                        Log.d("selmenix","第"+i+"个省"+j+"城市无县区数据");
                        List<String> emptyList = new ArrayList<>();
                        options3Item.add(emptyList);
                        List<String> emptyCodeList = new ArrayList<>();
                        options3CodeItem.add(emptyCodeList);
                        continue;
                    }
                    List<String> countryList = new ArrayList<>();
                    List<String> countryCodeList = new ArrayList<>();


                    for(int k=0;countries!=null && k<countries.size();k++){//遍历县区
                        Data.City.Country country = countries.get(k);
                        if(country==null){
                            Log.d("selmenix","第"+i+"个省"+j+"城市"+k+"县区无数据");
                            continue;
                        }
                        if(country.getLabel()==null){
                            Log.d("selmenix","第"+i+"个省"+j+"城市"+k+"县区无名称");
                            continue;
                        }
                        // A district missing its label or value is dropped from both lists.
                        // countryList and countryCodeList therefore stay the same length, and the
                        // k-th code matches the k-th name for getAddressCode.
                        if(country.getValue()==null){
                            Log.d("selmenix","第"+i+"个省"+j+"城市"+k+"县区无代码值");
                            continue;
                        }
                        countryList.add(country.getLabel());
                        countryCodeList.add(country.getValue());
                    }
                    options3Item.add(countryList);
                    options3CodeItem.add(countryCodeList);
                }
                options2Items.add(options2Item);
                options3Items.add(options3Item);
                options3CodeItems.add(options3CodeItem);
            }
            isLoaded = true;
            // Logs the source data and two of the built lists as JSON under the selmenix tag;
            // options3CodeItems is not logged.
            Log.d("selmenix","rtnData : "+new Gson().toJson(rtnData));
            Log.d("selmenix","options2Items : "+new Gson().toJson(options2Items));
            Log.d("selmenix","options3Items : "+new Gson().toJson(options3Items));
        }

        private void addEmptyCity(){

        }

        private void addEmptyCountry(){

        }

        public boolean isLoaded() {
            return isLoaded;
        }

        public List<List<String>> getOptions2Items() {
            return options2Items;
        }

        public List<List<List<String>>> getOptions3Items() {
            return options3Items;
        }

        /**
         * Joins the province label, city name and district name with two spaces between each. Any
         * exception, such as an index out of range, is caught and printed, and the text built so
         * far is returned. For example, a pos2 past the province's cities returns "ProvinceLabel
         * ". A city with an empty district list returns "ProvinceLabel  CityName  ".
         */
        public String getAddressText(int pos1, int pos2, int pos3){
            String addressText = "";
            try{
                addressText = rtnData.get(pos1).label+"  ";
                addressText = addressText+options2Items.get(pos1).get(pos2)+"  ";
                addressText = addressText+(options2Items.size()>0 && options3Items.get(pos1).size()>0 && options3Items.get(pos1).get(pos2).size()>0 ? options3Items.get(pos1).get(pos2).get(pos3) : "");
            }catch (Exception e){
                e.printStackTrace();
            }
            return addressText;
        }

        /**
         * There is no guard here. Calling this before initAddressData, or with any position out of
         * range, throws IndexOutOfBoundsException from the empty or short lists.
         */
        public String getAddressCode(int pos1, int pos2, int pos3){
            return options3CodeItems.get(pos1).get(pos2).get(pos3);
        }
    }
}
