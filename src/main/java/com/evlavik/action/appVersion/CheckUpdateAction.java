/*
 * Answers an app's check-for-update request. After BaseAction has parsed and validated the
 * request, doBusiness loads every latest-version row, picks the highest version configured for the
 * caller's platform, and compares it segment by segment with the client's version. A produced
 * result always carries SUCCESS. A failed load, or a platform with no download address, is thrown
 * as ServiceException instead.
 */
package com.evlavik.action.appVersion;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.appVersion.AppVersionDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.AppVersionModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.appVersion.AppVersionRequestObject;
import com.evlavik.model.request.base.RequestBaseObject;
import com.evlavik.model.response.appversion.AppVersionObject;
import com.evlavik.model.response.appversion.AppVersionResponseObject;
import com.evlavik.model.response.base.ResponseBaseObject;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 检查更新Action
 */
public class CheckUpdateAction extends BaseAction<AppVersionRequestObject>{

	@Override
	protected boolean isAppRequestValid(AppVersionRequestObject request) throws ServiceException {

		// Version, platform and device number must be non-empty; whitespace-only values still pass
		// because isEmpty, not isBlank, is used.
		return request != null && !StringUtils.isEmpty(request.getVersion()) && !StringUtils.isEmpty(request.getPlatform()) &&!StringUtils.isEmpty(request.getAppDeviceNumber());
	}

	@Override
	protected void doBusiness(AppVersionRequestObject request, ResponseBaseObject responseBase) throws ServiceException {
		AppVersionResponseObject appVersionResponseObject = (AppVersionResponseObject)responseBase;
		appVersionResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
		appVersionResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		long beginTime = System.currentTimeMillis();
		//获取所有最新版本信息
		List<AppVersionModel> lstVersionModel =  AppVersionDao.selectLatestVersion();
		if(lstVersionModel == null){
			throw new ServiceException(AppErrorCode.GET_LATEST_VERSION_FAIL,AppErrorCode.GET_LATEST_VERSION_FAIL.getErrMsg());
		}
		// BaseAction replaces this value with the whole doBusiness duration once this method
		// returns.
		log.setDbTimeUsed(String.valueOf(System.currentTimeMillis() - beginTime));
		//根据平台选择对应的版本
		String version = request.getVersion();
		// Drops everything up to and including the first upper-case V and trims, so "V1.2.3"
		// becomes "1.2.3". A lower-case v is kept and makes compareVersion throw
		// NumberFormatException.
		if(request.getVersion().contains("V")){
			version = request.getVersion().substring(version.indexOf("V") + 1).trim();
		}
		AppVersionModel maxVersionByPlat = getMaxVersionByPlat(request.getPlatform(), lstVersionModel);
		//如果设备的地址为空
		if(StringUtils.isBlank(maxVersionByPlat.getAddr())){
			throw new ServiceException(AppErrorCode.CHECK_UPDATE_NO_PEI_ZHI, AppErrorCode.CHECK_UPDATE_NO_PEI_ZHI.getErrMsg());
		}
		AppVersionObject userInfo = new AppVersionObject();
		// Only isNeedUpdate differs between the branches. It is "1" when the configured version is
		// strictly higher, e.g. "1.10" against "1.9". Otherwise it is "0", which also covers a
		// client that is ahead of the server.
		if(compareVersion(maxVersionByPlat.getVersionnum(), version) > 0){  //表示需要更新
			appVersionResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
			appVersionResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
			userInfo.setIsNeedUpdate("1");
			userInfo.setUpdateUrl(maxVersionByPlat.getAddr());
			userInfo.setType(StringUtils.defaultIfEmpty(maxVersionByPlat.getType(),"0"));
			userInfo.setInfo(StringUtils.defaultIfEmpty(maxVersionByPlat.getInfo(),""));
		}else{//已经是最新
			appVersionResponseObject.setErrorCode(AppErrorCode.SUCCESS.getCode());
			appVersionResponseObject.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
			userInfo.setIsNeedUpdate("0");
			userInfo.setUpdateUrl(maxVersionByPlat.getAddr());
			userInfo.setType(StringUtils.defaultIfEmpty(maxVersionByPlat.getType(),"0"));
			userInfo.setInfo(StringUtils.defaultIfEmpty(maxVersionByPlat.getInfo(),""));
		}
		appVersionResponseObject.setData(userInfo);
	}


	@Override
	protected  Class<? extends RequestBaseObject> getRequestObject() {
		return AppVersionRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new AppVersionResponseObject();
	}

	/**
	 * 根据平台从所有的版本中取得最高版本
	 */
	private AppVersionModel getMaxVersionByPlat(String platform,List<AppVersionModel> lstVersionModel){
		// Because the search starts from "0", a row is chosen only if its version compares above
		// zero. Strict greater-than keeps the first of several equal versions.
		String maxVersion = "0";
		int maxVersionIndex = -1;
		for(int i=0;i<lstVersionModel.size();i++){
			if(StringUtils.equals(lstVersionModel.get(i).getPlat(), platform)){
				String vesion= lstVersionModel.get(i).getVersionnum();
				if(compareVersion(vesion, maxVersion) > 0){
					maxVersion = vesion;
					maxVersionIndex = i;
				}
			}
		}
		
		// Returns a new model rather than null, so the caller can read getAddr without a null
		// check.
		return maxVersionIndex == -1?new AppVersionModel(): lstVersionModel.get(maxVersionIndex);
	}

	/**
	 * 按点分隔的各段数字比较两个版本号
	 */
	private static int compareVersion(String a, String b){
		// Missing or blank segments count as 0, so "1.0" equals "1" and "1..2" equals "1.0.2".
		// Segments compare numerically: in "1.2" against "1.10", 2 < 10 gives -1.
		String[] pa = a.trim().split("\\.");
		String[] pb = b.trim().split("\\.");
		for(int i=0;i<Math.max(pa.length, pb.length);i++){
			long va = i < pa.length && pa[i].trim().length() > 0 ? Long.parseLong(pa[i].trim()) : 0;
			long vb = i < pb.length && pb[i].trim().length() > 0 ? Long.parseLong(pb[i].trim()) : 0;
			if(va != vb){
				return va < vb ? -1 : 1;
			}
		}
		return 0;
	}
}
