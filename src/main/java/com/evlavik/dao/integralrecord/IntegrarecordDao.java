/*
 * Reads a member's integral records and converts integral into a red packet balance, using MyBatis
 * mappers. Each method opens its own SqlSession, gets its mappers from it and closes it in
 * finally, so calls share no session or state. Exceptions raised inside the try are rethrown as a
 * ServiceException with AppErrorCode.CONNECT_DB_FAIL. The conversion writes an integral record, a
 * red packet record and the user's new balances in one session, then commits all three together or
 * rolls them all back.
 */
package com.evlavik.dao.integralrecord;

import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.common.SysCode;
import com.evlavik.dao.common.DictionaryDao;
import com.evlavik.data.integralrecord.IntegralrecordMapper;
import com.evlavik.data.redPacket.MemberRedPacketMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberIntegralModel;
import com.evlavik.model.db.MemberRedPacket;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.integralrecord.IntegralTransformRequestObject;

import java.util.List;
import java.util.UUID;

import org.apache.ibatis.session.SqlSession;

public class IntegrarecordDao {
	//根据条件分页查询积分明细
	public static List<MemberIntegralModel> queryByList(MemberIntegralModel model) throws ServiceException
	{
		SqlSession session = null;
		try {
			// Overwrites the page on the caller's own pagination object with what SysCode.getPager
			// returns for page and rows. Reusing the same model for another query feeds the
			// converted value back into getPager.
			model.getPagination().setPage(SysCode.getPager(model.getPagination().getPage(),model.getPagination().getRows()));
			session = SqlSessionUtil.getSessionFactory().openSession();
			IntegralrecordMapper mapper = session.getMapper(IntegralrecordMapper.class);
			List<MemberIntegralModel> record =  mapper.queryByList(model);
			// commit(true) forces a commit even though nothing was written, which ends the
			// transaction before close.
			session.commit(true);
			return record;
		}  catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		}finally{
			if(session!=null){
				session.close();
			}
		}
	}
	
	
	//根据条件查询积分明细总数
	public static int countByList(MemberIntegralModel model) throws ServiceException
	{
		SqlSession session = null;
		try {
			session = SqlSessionUtil.getSessionFactory().openSession();
			IntegralrecordMapper mapper = session.getMapper(IntegralrecordMapper.class);
			// Unlike queryByList, this does not convert the page first.
			int record =  mapper.queryByCount(model);
			session.commit(true);
			return record;
		}  catch (Exception e) {
			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
		}finally{
			if(session!=null){
				session.close();
			}
		}
	}
		
				
		//根据条件查询积分记录
        public static MemberIntegralModel queryByModel(MemberIntegralModel model) throws ServiceException
        	{
        		SqlSession session = null;
        		try {
        			session = SqlSessionUtil.getSessionFactory().openSession();
        			IntegralrecordMapper mapper = session.getMapper(IntegralrecordMapper.class);
            		// Returns the mapper's single result, which is null when no row matches.
            		MemberIntegralModel record =  mapper.queryByModel(model);
        			session.commit(true);
        			return record;
        		}  catch (Exception e) {
        			throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
        		}finally{
        			if(session!=null){
        				session.close();
        			}
        		}
        	}
        
        
    //积分转换红包
    public static synchronized int integralTransform(IntegralTransformRequestObject request) throws ServiceException {
        SqlSession session = null;
        ServiceException se=null;
        // The rate is parsed before the try and before any session opens. A value Float.parseFloat
        // rejects therefore leaves the method as it is, not as CONNECT_DB_FAIL.
        Float rate=Constant.formatFloat2Num(Float.parseFloat(DictionaryDao.queryByCode("INTEGRAL_TRANS_RATE").getVal()));
        try {
            session = SqlSessionUtil.getSessionFactory().openSession();
            IntegralrecordMapper mapper = session.getMapper(IntegralrecordMapper.class);
            UserMapper userMapper = session.getMapper(UserMapper.class);
            MemberRedPacketMapper redmapper = session.getMapper(MemberRedPacketMapper.class);
            String userId = request.getUserId();
            Float integ= request.getParam().getIntegral();
            // The red packet is integral times rate, passed through Constant.formatFloat2Num; for
            // example, 200 at a rate of 0.05 gives 10.0 before formatting.
            Float red=Constant.formatFloat2Num(integ*rate);
            UserModel user = userMapper.queryById(userId);
            // Nothing has been written yet, so this commit only ends the transaction before 2 is
            // returned.
            if (integ == null || !(integ > 0) || user.getIntegral()-integ<0) {
                session.commit(true);
                return 2;
            }
            MemberIntegralModel integModel = new MemberIntegralModel();
            integModel.setDate_time(DateUtil.getCurrDateTime());
            integModel.setId(UUID.randomUUID().toString());
            integModel.setFlag("0");
            integModel.setInfo("积分转红包");
            integModel.setIntegral(integ);
            integModel.setMember_id(userId);
            integModel.setObjtype("1");
            // add returns the inserted row count, and a count below 1 is a failure. se keeps that
            // error so the catch can rethrow its code after rolling back.
            if (mapper.add(integModel) < 1) {
                se=new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                throw se;
            }
            MemberRedPacket redModel=new MemberRedPacket();
            redModel.setDate_time(DateUtil.getCurrDateTime());
            redModel.setId(UUID.randomUUID().toString());
            redModel.setMember_id(userId);
            redModel.setFlag("1");
            redModel.setType("2");
            redModel.setInfo("积分转红包");
            redModel.setRed_packet(red);
            if (redmapper.add(redModel)<1) {
                se=new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
                throw se;
            }
            UserModel updateuser = new UserModel();
            updateuser.setId(userId);
            // A null red packet balance counts as zero, so a first conversion stores just red.
            updateuser.setRed_packet(user.getRed_packet()==null?red:user.getRed_packet()+red);
            // The new integral is computed from the balance read above, not decremented in SQL;
            // conversions run one at a time under the method's class lock, so that read is not
            // stale when it is written back.
            updateuser.setIntegral(user.getIntegral()-integ);
            // Only a positive update count commits. Zero rows updated falls through to the throw,
            // and the catch then undoes both inserts.
            if( userMapper.updateBySelective(updateuser)>=1) {
                session.commit(true);
                return 1;
            }
            se=new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
            throw se;
        } catch (Exception e) {
            if(session!=null){
                session.rollback(true);
            }
            // Errors raised on purpose above keep their own code and message, and any other
            // exception is reported with its message only.
            if (se!=null) {
                throw new ServiceException(se.getErrorCode(),se.getMessage());
            }
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, e.getMessage());
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

}
