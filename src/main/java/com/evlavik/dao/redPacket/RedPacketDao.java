/*
 * Reads red packet rows and carries out a member's claim of one packet from a batch. The claim
 * runs in one session: it locks the batch, enforces a per-member claim limit from the dictionary
 * and expires time-limited records whose end time has passed. It then either assigns a packet to
 * the member, writing a ledger row and raising the member's balance, or marks the batch record.
 * All writes commit together at the end or roll back on the first failure.
 */
package com.evlavik.dao.redPacket;

import com.evlavik.common.Constant;
import com.evlavik.common.DateUtil;
import com.evlavik.common.SqlSessionUtil;
import com.evlavik.data.common.DictionaryMapper;
import com.evlavik.data.redPacket.MemberRedPacketMapper;
import com.evlavik.data.redPacket.RedPacketMapper;
import com.evlavik.data.redPacket.RedPacketRecordMapper;
import com.evlavik.data.userInfo.UserMapper;
import com.evlavik.exception.ServiceException;
import com.evlavik.model.db.MemberRedPacket;
import com.evlavik.model.db.RedPacketInfoModel;
import com.evlavik.model.db.RedPacketRecordModel;
import com.evlavik.model.db.UserModel;
import com.evlavik.model.errorCode.AppErrorCode;
import com.evlavik.model.request.redPacket.ReceiveRedPacketRequestObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.ibatis.session.SqlSession;

public class RedPacketDao {

	
	public static RedPacketInfoModel queryModel(RedPacketInfoModel queryInfoModel) throws ServiceException {
        SqlSession sqlSession = null;
        RedPacketInfoModel model = null;
        try {
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            RedPacketMapper mapper = sqlSession.getMapper(RedPacketMapper.class);
            model = mapper.queryModel(queryInfoModel);
            // commit(true) forces a commit even though only a read ran in this session.
            sqlSession.commit(true);
        } catch (Exception e) {
        	sqlSession.rollback();
            throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
        } finally {
            if(sqlSession != null){
                sqlSession.close();
            }
        }
        return model;
    }
	
	public static RedPacketInfoModel queryOneModel(ReceiveRedPacketRequestObject request) throws ServiceException {
        SqlSession sqlSession = null;
        RedPacketInfoModel model = null;
		ServiceException se = null;
        try {
        	String redpacketid = request.getParam().getRedpacketid();
            sqlSession = SqlSessionUtil.getSessionFactory().openSession();
            RedPacketMapper mapper = sqlSession.getMapper(RedPacketMapper.class);
			RedPacketRecordMapper recordMapper = sqlSession.getMapper(RedPacketRecordMapper.class);
			MemberRedPacketMapper membermapper = sqlSession.getMapper(MemberRedPacketMapper.class);
			UserMapper userMapper = sqlSession.getMapper(UserMapper.class);//用户mapper
			DictionaryMapper tbmapper = sqlSession.getMapper(DictionaryMapper.class);
			// Claims on one batch run one at a time, so two members never take the same packet.
			recordMapper.lockById(redpacketid);
			// A missing RECEIVE_MAX entry or a non-numeric value throws here and ends up as
			// CONNECT_DB_FAIL.
			int receive_max = Constant.formatIntegerNum(Integer.parseInt(tbmapper.queryByCode("RECEIVE_MAX").getVal()));//领取上限
			
			
			//判断当前用户领取是否超过上限
			MemberRedPacket integralModel = new MemberRedPacket();
			integralModel.setMember_id(request.getUserId());
			integralModel.setType("1");
			int comNum = membermapper.queryByMemberId(integralModel);
			
			// The limit is reached at equality. With RECEIVE_MAX 3, a member already holding 3
			// type "1" rows is refused with RECEIVE_IS_ENOUGH before anything is written.
			if(comNum >= receive_max){
				se = new ServiceException(AppErrorCode.RECEIVE_IS_ENOUGH, AppErrorCode.RECEIVE_IS_ENOUGH.getErrMsg());
                throw se;
			}
			
			RedPacketRecordModel recordmodel = new RedPacketRecordModel();
			// The query model is empty, so every record this query returns is checked for expiry,
			// not only the requested batch.
			List<RedPacketRecordModel> recordList = recordMapper.queryList(recordmodel);
			
			if(recordList != null && recordList.size() >0){
				List<String> ids = new ArrayList<String>();
				Date enddate = null;
				Date nowTime = new Date();
				for(RedPacketRecordModel m : recordList){
					if(StringUtils.equals(m.getTime_limit(), "1")){
						String end_date = m.getEnd_time();
						SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						if(end_date != null && end_date.length()>0){
							enddate = df.parse(end_date);
						}
						// Date.compareTo yields 1 only when now is strictly later than the end
						// time. An empty or null end time yields 0, so such records never expire
						// here. A value not in yyyy-MM-dd HH:mm:ss format makes parse throw and
						// fails the whole claim.
						int flag = (end_date != null && end_date.length()>0) ? nowTime.compareTo(enddate) : 0;
						if(flag == 1){
							ids.add(m.getId());
						}
					}
				}
				
				if(ids.size()>0){
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("idList", ids);
					// Both updates take the same id list and each must touch at least one row; a
					// failure in the second rolls back the first.
					if(recordMapper.updateRecord(map) < 1){
						se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
		                throw se;
					}
					
					if(recordMapper.updateDetail(map) < 1){
						se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
		                throw se;
					}
				}
				
				RedPacketInfoModel query = new RedPacketInfoModel();
				query.setRed_packet_id(request.getParam().getRedpacketid());
				query.setState("2");
				model = mapper.queryOneModel(query);
				// When no packet of this batch has state "2", the batch record itself is set to
				// state "2" and null is returned after the commit. Otherwise the found packet is
				// claimed.
				if(model == null){
					RedPacketRecordModel m = new RedPacketRecordModel();
					m.setState("2");
					m.setId(redpacketid);
					if(recordMapper.updateBySelective(m) < 1){
						se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
		                throw se;
					}
				}else{
					// The packet row gets the claiming member, the claim time and state "1", so a
					// later lookup for state "2" will not return it again.
					RedPacketInfoModel infot = new RedPacketInfoModel();
					infot.setId(model.getId());
					infot.setMember_id(request.getUserId());
					infot.setCreate_time(DateUtil.getCurrDateTime());
					infot.setState("1");
					
					if(mapper.updateBySelective(infot) < 1){
						se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
		                throw se;
					}
					
					MemberRedPacket t = new MemberRedPacket();
					t.setId(UUID.randomUUID().toString());
					t.setDate_time(DateUtil.getCurrDateTime());
					t.setFlag("1");
					t.setType("1");
					// The ledger row's type "1" is what the limit count above matches on, so this
					// claim counts toward RECEIVE_MAX.
					t.setRed_packet(model.getMoney());//金额
					t.setRed_packet_id(model.getId());
					t.setMember_id(request.getUserId());
					t.setInfo("领取红包");
					
					if(membermapper.add(t) < 1){
						se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
		                throw se;
					}
					
					UserModel userModel = new UserModel();
					userModel.setId(request.getUserId());
					userModel.setRed_packet(model.getMoney());
					if(userMapper.updateByRedPacket(userModel) < 1){
						se = new ServiceException(AppErrorCode.CONNECT_DB_FAIL, AppErrorCode.CONNECT_DB_FAIL.getErrMsg());
		                throw se;
					}
				}
				// The commit sits inside the non-empty branch. When the record query returns
				// nothing, no claim is made, nothing is committed and null is returned.
				sqlSession.commit(true);
			}
        } catch (Exception e) {
            if(sqlSession != null){
                sqlSession.rollback(true);
            }
            // Errors raised in this method are rethrown unchanged, so callers see codes such as
            // RECEIVE_IS_ENOUGH; anything else becomes CONNECT_DB_FAIL with the stack trace.
            if(se != null){
                throw se;
            }else{
                throw new ServiceException(AppErrorCode.CONNECT_DB_FAIL, ExceptionUtils.getFullStackTrace(e));
            }
        } finally {
            if(sqlSession != null){
                sqlSession.close();
            }
        }
        return model;
    }
}
