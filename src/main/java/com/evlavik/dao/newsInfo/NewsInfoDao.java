/*
 * Looks up news items: a paged list, a count and a single item by id. Each call opens and closes
 * its own MyBatis session without committing. Any failure is rethrown as CONNECT_DB_FAIL carrying
 * the full stack trace text from ExceptionUtils, not just the message.
 */
package com.evlavik.dao.newsInfo;

import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.data.newsInfo.NewsInfoMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.NewsInfoModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.List;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class NewsInfoDao {
	/**新闻资讯
	 * @throws ServiceException ***************************************************************************************************/
	
	public static  List<NewsInfoModel> queryByList(NewsInfoModel newsInfoModel) throws ServiceException {	
		SqlSession session = null;
		try {
			// Overwrites the page on the caller's pagination object with SysCode.getPager's result
			// for page and rows, so the model is changed in place.
			newsInfoModel.getPagination().setPage(SysCode.getPager( newsInfoModel.getPagination().getPage(),  newsInfoModel.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			NewsInfoMapper newsInfoMapper = session.getMapper(NewsInfoMapper.class);
			List<NewsInfoModel> list = newsInfoMapper.queryByList(newsInfoModel);
			return  list;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally {
			if(session !=null){
				session.close();
			}
		}
	}
	
	//根据查询总条数 新闻资讯
	public static int queryByCount(NewsInfoModel newsInfoModel) throws ServiceException {	
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			NewsInfoMapper newsInfoMapper = session.getMapper(NewsInfoMapper.class);
			// The page is not converted here, unlike queryByList.
			int record = newsInfoMapper.queryByCount(newsInfoModel);
			return  record;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally {
			if(session !=null){
				session.close();
			}
		}
	}
	
	//根据id查询 新闻资讯
	public static NewsInfoModel queryById(String newsInfoId) throws ServiceException {	
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			NewsInfoMapper newsInfoMapper = session.getMapper(NewsInfoMapper.class);
			// Returns the mapper's result as is, which is null when no item has that id.
			NewsInfoModel record = newsInfoMapper.queryById(newsInfoId);
			return  record;
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,ExceptionUtils.getFullStackTrace(e));
		}finally {
			if(session !=null){
				session.close();
			}
		}
	}
	
}
