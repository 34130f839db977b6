/*
 * Holds one institute as a plain bean: Room reads and writes its columns, and Firebase fills it
 * from a snapshot, both through the no-arg constructor and the getters and setters, so a renamed
 * accessor changes the column or property name.
 */
package com.welvafen.epstopikpreperation.Database.institute;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * An institute that prepares learners for the exam.
 * A Room row, and the Firebase bean under V1/Institute/{id}.
 */
@Entity
public class Institute {

    @PrimaryKey
    @NonNull
    private String id;
    private String name;
    private String address;
    private String phone;
    private String description;
    private String teacherName;
    /**
     * Reached through isStatus and setStatus, which Firebase maps to the property status; Room
     * keeps the boolean as an integer column holding 0 or 1.
     */
    private boolean status;
    private int point;

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }
}
