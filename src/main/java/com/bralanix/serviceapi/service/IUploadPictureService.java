package com.bralanix.serviceapi.service;

public interface IUploadPictureService {
}
