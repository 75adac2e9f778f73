package com.bralanix.serviceapi.bean.bookroom;

import com.bralanix.serviceapi.bean.BaseModel;

import java.util.ArrayList;

/**
 * The room search the filter screen builds and the list sends (filterMeetingRooms and its count):
 * a day, a place (buildings, else a city), a start and duration in minutes, the capacity range and
 * the amenities wanted, and the page asked. Durations are minute counts as text.
 */
public class RoomFilterBean extends BaseModel {
    private String date;
    private String cityId;
    private ArrayList<String> locationIds;
    private String start;
    private String duration;
    private String minDuration;
    private Integer capacityGteq;
    private Integer capacityIteq;
    private ArrayList<String> amenities;
    private String type;
    private Integer page;
    private Integer size;

    public String getDate() { return date; }

    public void setDate(String date) { this.date = date; }

    public String getCityId() { return cityId; }

    public void setCityId(String cityId) { this.cityId = cityId; }

    public ArrayList<String> getLocationIds() { return locationIds; }

    public void setLocationIds(ArrayList<String> locationIds) { this.locationIds = locationIds; }

    public String getStart() { return start; }

    public void setStart(String start) { this.start = start; }

    public String getDuration() { return duration; }

    public void setDuration(String duration) { this.duration = duration; }

    public String getMinDuration() { return minDuration; }

    public void setMinDuration(String minDuration) { this.minDuration = minDuration; }

    public Integer getCapacityGteq() { return capacityGteq; }

    public void setCapacityGteq(Integer capacityGteq) { this.capacityGteq = capacityGteq; }

    public Integer getCapacityIteq() { return capacityIteq; }

    public void setCapacityIteq(Integer capacityIteq) { this.capacityIteq = capacityIteq; }

    public ArrayList<String> getAmenities() { return amenities; }

    public void setAmenities(ArrayList<String> amenities) { this.amenities = amenities; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public Integer getPage() { return page; }

    public void setPage(Integer page) { this.page = page; }

    public Integer getSize() { return size; }

    public void setSize(Integer size) { this.size = size; }
}
