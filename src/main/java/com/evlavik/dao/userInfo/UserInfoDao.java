/*
 * Reads and writes member records through MyBatis, opening one SqlSession per static call from
 * SqlSessionUtil's factory and closing it in finally. Reads return whatever the mapper gives;
 * updates commit with commit(true) and return the mapper's affected-row count. insertUser runs
 * four writes in one session (user row, token row, red-packet balance, red-packet record) and
 * commits only after each reports a row, rolling back otherwise. updateToken swaps a member's
 * token by delete then insert in one session. Failures surface as ServiceException, mostly with
 * CONNECT_DB_FAIL.
 */
package com.evlavik.dao.userInfo;

import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.data.memberToken.MemberTokenMapper;
import com.evlavik.data.redPacket.MemberRedPacketMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberRedPacket;
import com.evlavik.model.db.MemberTokenModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;

import java.util.UUID;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class UserInfoDao {

	public static UserModel queryById(String userId) throws ServiceException{
		UserModel model =null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper userMapper = session.getMapper(UserMapper.class);
			// Returns null when no row matches; nothing is written, so the session is closed
			// without a commit.
			model = userMapper.queryById(userId);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return model;
	}


	public static UserModel queryByUserId(String userId) throws ServiceException{
		UserModel model =null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper userMapper = session.getMapper(UserMapper.class);
			model = userMapper.queryByUserId(userId);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return model;
	}

	/**
	 * The write goes through updateBySelective, so which row is matched and which columns change
	 * depend on the fields set in the model.
	 */
	public static int updatePwdByLoginName( UserModel queryConditionModel) throws ServiceException{
		SqlSession session = null;
		int flag =0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper userMapper = session.getMapper(UserMapper.class);
			flag = userMapper.updateBySelective(queryConditionModel);
			// commit(true) forces the commit; the default session from openSession() does not
			// auto-commit, so without it the update would be discarded on close.
			session.commit(true);
		} catch (Exception e) {
			session.rollback();
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return flag;
	}

	public static int updateToken(MemberTokenModel model) throws ServiceException{
		SqlSession session = null;
		int flag =0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			MemberTokenMapper userMapper = session.getMapper(MemberTokenMapper.class);
			// Delete and insert share one session, so the old tokens are removed only if the new
			// one is committed too; the delete's row count is not checked, so a member with no
			// token still gets one.
			userMapper.delToken(model.getMember_id());
			if(userMapper.add(model) >= 1) {
				session.commit(true);
				// On success the method returns the initial flag, 0; failure is signalled only by
				// an exception.
				return flag;
			} else {
				// Thrown inside the try, this is caught just below, rolled back and rewrapped with
				// its stack trace as the message.
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
			}
		} catch (Exception e) {
			session.rollback();
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
	}
	
	public static UserModel queryByUserModel(UserModel m) throws ServiceException{
		UserModel model =null;
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper userMapper = session.getMapper(UserMapper.class);
			// The given model is the query filter; the mapper statement decides which of its
			// fields are matched.
			model = userMapper.queryByModel(m);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return model;
	}

	public static int insertUser( UserModel userModel) throws ServiceException{
		SqlSession session = null;
		int flag =0;
		// Remembers an error raised on purpose inside the try, so the catch can rethrow its error
		// code instead of the generic one.
		ServiceException serviceException=null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper userMapper = session.getMapper(UserMapper.class);
			// All three mappers come from the same session, so every write below belongs to one
			// transaction.
			MemberRedPacketMapper memberRedPacketMapper = session.getMapper(MemberRedPacketMapper.class);
			MemberTokenMapper memberTokenMapper= session.getMapper(MemberTokenMapper.class);
			// The registration bonus is read from the REGISTER_REDPACKET dictionary entry before
			// any write; a missing entry or non-numeric value throws here with serviceException
			// still null, so it is reported as CONNECT_DB_FAIL.
			Float val = Constant.formatFloat2Num(Float.parseFloat(DictionaryDao.queryByCode("REGISTER_REDPACKET").getVal()));
			if(userMapper.add(userModel) >= 1) {
				MemberTokenModel tokenModel = new MemberTokenModel();
				tokenModel.setId(UUID.randomUUID().toString());
				// The token is linked through userModel.getId() read after the add, so the id must
				// be set on the model by then.
				tokenModel.setMember_id(userModel.getId());
				tokenModel.setCreate_time(DateUtil.getCurrDateTime());
				tokenModel.setToken(userModel.getToken());
				if(memberTokenMapper.add(tokenModel) < 1){
					serviceException = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw serviceException;//抛出异常,清楚刚才操作
				}
				// A fresh model carrying only the new user's id and the bonus, so the update is
				// limited to those fields.
				UserModel user = new UserModel();
				user.setId(userModel.getId());
				user.setRed_packet(val ==null?0:val);
				if(userMapper.updateBySelective(user) < 1){
					serviceException = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
					throw serviceException;//抛出异常,清楚刚才操作
				}
				MemberRedPacket redPacket = new MemberRedPacket();
				redPacket.setId(UUID.randomUUID().toString());
				redPacket.setDate_time(DateUtil.getCurrDateTime());
				redPacket.setFlag("1");
				redPacket.setRed_packet(val!=null?val:0);
				redPacket.setMember_id(userModel.getId());
				redPacket.setInfo("注册获取红包");
				redPacket.setType("0");
				if(memberRedPacketMapper.add(redPacket) >= 1){
					flag = 1;
					// The only commit point, reached after all four writes each affected at least
					// one row.
					session.commit(true);
				}else{
					// This step's failure carries ORDER_ADD_PRODUCT_DOWN_ERROR rather than
					// CONNECT_DB_FAIL.
					serviceException = new ServiceException(AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR, AppErrorCode.ORDER_ADD_PRODUCT_DOWN_ERROR.getErrMsg());
					throw serviceException;//抛出异常,清楚刚才操作

				}

			} else {
				serviceException = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
				throw serviceException;//抛出异常,清楚刚才操作
			}
		} catch (Exception e) {
			if(session!=null){
				// Nothing has been committed yet, so this undoes every write made in this call.
				session.rollback(true);
			}
			if(serviceException!=null){
				// A deliberate failure is rethrown with its saved code and message; any other
				// exception gets CONNECT_DB_FAIL with only e.getMessage(), not the full stack
				// trace used elsewhere.
				throw new ServiceException(serviceException.getErrorCode(), serviceException.getMessage());
			}else{
				throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL,e.getMessage());
			}
		} finally {
			if (session != null) {
				session.close();
			}
		}
		// 1 after a successful commit; every failure path throws instead of returning.
		return flag;
	}

	public static int updateUser( UserModel queryConditionModel) throws ServiceException{
		SqlSession session = null;
		int flag =0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper userMapper = session.getMapper(UserMapper.class);
			// Same write as updatePwdByLoginName, but a failure here is rethrown without an
			// explicit rollback; closing the uncommitted session discards the change.
			flag = userMapper.updateBySelective(queryConditionModel);
			session.commit(true);
		} catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return flag;
	}

	public static int updateIntegral(UserModel userModel) throws ServiceException{
		SqlSession session = null;
		int flag =0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper userMapper = session.getMapper(UserMapper.class);
			// The mapper's updateIntegral statement decides how the integral value changes; the
			// result is the number of rows it affected.
			flag = userMapper.updateIntegral(userModel);
			session.commit(true);
		} catch (Exception e) {
			session.rollback();
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return flag;
	}

	public static UserModel findMemberByPhone(String phone) throws ServiceException{
		SqlSession session = null;
		UserModel flag =null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper userMapper = session.getMapper(UserMapper.class);
			UserModel info = new UserModel();
			// The phone number is wrapped in a UserModel parameter object; returns null when no
			// member matches, and more than one matching row makes MyBatis throw, which surfaces
			// as CONNECT_DB_FAIL.
			info.setPhone(phone);
			flag = userMapper.findMemberByPhone(info);
		} catch (Exception e) {
			session.rollback();
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return flag;
	}

	public static int updateUserLoginTimesByUserId(String userId)throws ServiceException {
		SqlSession session = null;
		int flag =0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper userMapper = session.getMapper(UserMapper.class);
			// Returns the mapper's affected-row count, so 0 means the statement matched no row for
			// this id.
			flag = userMapper.updateUserLoginTimesByUserId(userId) ;
			session.commit(true);
		} catch (Exception e) {
			session.rollback();
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return flag;
	}
	
	public static int updatePassWord(UserModel user ) throws ServiceException{
		SqlSession session = null;
		int flag =0;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			UserMapper userMapper = session.getMapper(UserMapper.class);
			// Uses the dedicated updatePassWord statement rather than updateBySelective; the
			// returned count tells the caller whether any row changed.
			flag =userMapper.updatePassWord(user);
			session.commit(true);
		} catch (Exception e) {
			session.rollback();
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
		} finally {
			if (session != null) {
				session.close();
			}
		}
		return flag;
	}

}
