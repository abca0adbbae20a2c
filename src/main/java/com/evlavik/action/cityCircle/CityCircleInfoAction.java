/*
 * Returns the details of one city-circle post and counts each such request as a view. doBusiness
 * loads the post by id and throws a not-exists error when it is absent. It then adds or bumps the
 * post's row in the browse table and, when a user id is present, counts that user's collect
 * records for the post. buildSuccessResponse turns the loaded post into the response record,
 * prefixes image names with a folder read from the dictionary and flags whether the user has
 * collected the post.
 */
package com.evlavik.action.cityCircle;

import com.evlavik.action.baseAction.BaseAction;
import com.evlavik.dao.cityCircle.CityCircleBrowseDao;
import com.evlavik.dao.cityCircle.CityCircleDao;
import com.evlavik.dao.collects.CollectsDao;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.CityCircleBrowseModel;
import com.evlavik.model.db.CityCircleModel;
import com.evlavik.model.db.CollectsModel;
import com.evlavik.model.db.FoodShopModel;
import com.evlavik.model.db.SysImg;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.cityCircle.CityCircleInfoRequestObject;
import com.evlavik.model.response.base.ResponseBaseObject;
import com.evlavik.model.response.cityCircle.CityCircleInfoResponseObject;
import com.evlavik.model.response.cityCircle.CityCircleInfoResponseParam;

import java.util.List;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;

public class CityCircleInfoAction extends BaseAction<CityCircleInfoRequestObject>{

	@Override
	protected Class<CityCircleInfoRequestObject> getRequestObject() {
		return CityCircleInfoRequestObject.class;
	}

	@Override
	protected ResponseBaseObject getResponseObject() {
		return new CityCircleInfoResponseObject();
	}


	@Override
	protected void doBusiness(CityCircleInfoRequestObject req , ResponseBaseObject res) throws ServiceException{
		CityCircleInfoResponseObject response = (CityCircleInfoResponseObject) res;
		response.setErrorCode(AppErrorCode.SUCCESS.getCode());
		response.setErrorMsg(AppErrorCode.SUCCESS.getErrMsg());
		// Start of the span reported as database time; it covers the post lookup, the browse write
		// and the collect count.
		long beginTime = System.currentTimeMillis();
		//根据信息ID查询信息
		CityCircleModel isExsist = CityCircleDao.queryById(req.getParam().getCityCircleId());
		if(isExsist == null){
			throw new ServiceException(AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS,AppErrorCode.CITYCIRCLE_IS_NOT_EXSISTS.getErrMsg());
		}  
		
		//根据圈子ID查询浏览数
		CityCircleBrowseModel model = CityCircleBrowseDao.queryByCircleId(isExsist.getId());
		// A fresh model is filled rather than the loaded one, so the insert or update is built
		// only from the id, circle id and count set below.
		CityCircleBrowseModel browseModel = new CityCircleBrowseModel();
		int flag;
		if(model == null){
			//浏览表中无记录,添加一条记录
			browseModel.setId(UUID.randomUUID().toString());
			browseModel.setCircle_id(isExsist.getId());
			// A new view row starts at 1, this view.
			browseModel.setBrowse_num(1);
			flag = CityCircleBrowseDao.add(browseModel);
		}else{
			//浏览表中有记录,更新浏览数
			browseModel.setBrowse_num((model.getBrowse_num() == null ? 0 : model.getBrowse_num()) + 1);
			browseModel.setId(model.getId());
			flag = CityCircleBrowseDao.update(browseModel);
		}
		// A result below 1 means no row was added or updated; the error code replaces SUCCESS, but
		// the method carries on and still fills the record.
		if(flag < 1){
			response.setErrorCode(AppErrorCode.CITYCIRCLEBROWSE_ADD_ERROR.getCode());
			response.setErrorMsg(AppErrorCode.CITYCIRCLEBROWSE_ADD_ERROR.getErrMsg());
		}
		
		// Requests without a user id skip the collect lookup and keep 0, which later yields the
		// not-collected flag.
		int collentnum = 0;
		if(StringUtils.isNotBlank(req.getUserId())){
			CollectsModel collectmodel  = new CollectsModel();
			collectmodel.setMember_id(req.getUserId());
			collectmodel.setObject_id(req.getParam().getCityCircleId());
			collentnum = CollectsDao.queryByModel(collectmodel);
		}

		log.setDbTimeUsed(String.valueOf( System.currentTimeMillis() - beginTime));
		buildSuccessResponse(response,isExsist,collentnum);
	}
	
	private void buildSuccessResponse(CityCircleInfoResponseObject response,
			CityCircleModel model,int collentnum)throws ServiceException {
		int defaultNum = 0;
		CityCircleInfoResponseParam param = new CityCircleInfoResponseParam();
		// Read once per call and reused as the prefix for every image in the post's list.
		String imgFolder =  DictionaryDao.queryByCode("RESOURCE_PATH").getVal()
				+ DictionaryDao.queryByCode("cityCircle_img").getVal();
		param.setCityCircleid(StringUtils.defaultIfEmpty(model.getId(), ""));
		param.setTitle(StringUtils.defaultIfEmpty(model.getTitle(), ""));
		param.setCreatedate(StringUtils.defaultIfEmpty(model.getCreate_date(),""));
		param.setBrowsenum(model.getBrowse_num() == null ? 0 : model.getBrowse_num());
		param.setCommentnum(model.getCommentnum() == null ? 0 : model.getCommentnum());
		param.setContent(StringUtils.defaultIfEmpty(model.getContent(),""));
		List<SysImg> imgList = model.getImgList();
		if(imgList != null && imgList.size() >0 ){
			for (SysImg s: imgList) {
				// Rewrites each image entry in place on the model's list, so the objects sent in
				// the response carry the full path; a blank name becomes an empty string rather
				// than the bare folder.
				s.setImg(StringUtils.isBlank(s.getImg()) ? "" : imgFolder + s.getImg());
			}
		}
		param.setImgList(imgList);
		param.setCollectnum(model.getCollectnum() == null ? defaultNum : model.getCollectnum());
		// Any positive count of matching collect records marks the post as collected.
		param.setIscollect(collentnum >0 ? FoodShopModel.COLLECT_Y : FoodShopModel.COLLECT_N);
		response.setRecord(param);
	}


	@Override
	protected boolean isAppRequestValid(CityCircleInfoRequestObject request)
			throws ServiceException {
		// Beyond the client version, platform and device number, only a non-blank post id is
		// required; the user id is optional.
		return request!= null && request.getParam() != null 
				&& ! StringUtils.isBlank(request.getParam().getCityCircleId())
				&& !StringUtils.isEmpty(request.getVersion())
				&& !StringUtils.isEmpty(request.getPlatform())
				&& !StringUtils.isEmpty(request.getAppDeviceNumber());
	}
}
